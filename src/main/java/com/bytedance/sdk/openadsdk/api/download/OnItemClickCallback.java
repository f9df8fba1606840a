/*
 * Forwards an item click from the download component to the EventListener as the single event
 * 223200. The model, event config and controller are packed in Param wrappers under keys 223201,
 * 223202 and 223203. When shouldSkipValues() is true a null payload is sent instead.
 */
package com.bytedance.sdk.openadsdk.api.download;

import builders.AppContextHolder;
import builders.EventPayloadBuilder;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.BaseEventDispatcher;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public class OnItemClickCallback extends BaseEventDispatcher implements OnItemClickListener {
	
	public OnItemClickCallback(EventListener eventListener) {
		this.listener = eventListener;
	}
	
	@Override
	public void onItemClick(DownloadModel downloadModel, DownloadEventConfig downloadEventConfig, DownloadController downloadController) {
		// Keys 223201 and 223203 match those DownloadStatusDispatcher uses for download start, so
		// a receiver can read the model and controller the same way for both events.
		dispatchEventWithValues(223200, shouldSkipValues() ? null : EventPayloadBuilder.create().setValues(AppContextHolder.create().putObject(223201, new DownloadModelParam(downloadModel)).putObject(223202, new DownloadEventConfigParam(downloadEventConfig)).putObject(223203, new DownloadControllerParam(downloadController)).build()).build());
	}
}
