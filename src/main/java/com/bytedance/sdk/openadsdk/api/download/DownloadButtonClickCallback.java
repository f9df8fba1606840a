/*
 * Turns download-button callbacks into events on the EventListener held by BaseEventDispatcher.
 * The compliance-dialog callback sends its show flag under key 223101, or a null payload when
 * shouldSkipValues() is true. The market-failure callback sends a bare event.
 */
package com.bytedance.sdk.openadsdk.api.download;

import builders.AppContextHolder;
import builders.EventPayloadBuilder;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.BaseEventDispatcher;
import com.ss.android.download.api.config.IDownloadButtonClickListener;

public class DownloadButtonClickCallback extends BaseEventDispatcher implements IDownloadButtonClickListener {
	public DownloadButtonClickCallback(EventListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void handleComplianceDialog(boolean show) {
		dispatchEventWithValues(223100, shouldSkipValues() ? null : EventPayloadBuilder.create().setValues(AppContextHolder.create().putBoolean(223101, show).build()).build());
	}
	
	@Override
	public void handleMarketFailedComplianceDialog() {
		dispatchEvent(223110);
	}
}
