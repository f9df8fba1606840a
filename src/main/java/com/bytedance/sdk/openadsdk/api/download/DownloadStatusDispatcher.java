/*
 * Forwards each download status callback to the EventListener set in the constructor, using a
 * separate event code for each state from idle through installed. Arguments are wrapped in Param
 * objects and packed into a value set: key 223607 holds the short info and 223608 holds the int
 * argument. When shouldSkipValues() returns true the same event is sent with a null payload
 * instead. A new payload is built on every call.
 */
package com.bytedance.sdk.openadsdk.api.download;

import builders.AppContextHolder;
import builders.EventPayloadBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.BaseEventDispatcher;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

public class DownloadStatusDispatcher extends BaseEventDispatcher implements DownloadStatusChangeListener {
	/**
	 * Stores the listener in the field inherited from BaseEventDispatcher; this class keeps no
	 * other state.
	 */
	public DownloadStatusDispatcher(EventListener eventListener) {
		this.listener = eventListener;
	}
	
	@Override
	public void onDownloadActive(DownloadShortInfo downloadShortInfo, int n) {
		// Active and paused both carry the int argument under 223608 next to the short info, while
		// failed, finished and installed send the short info alone.
		dispatchEventWithValues(223602, shouldSkipValues() ? null : EventPayloadBuilder.create().setValues(AppContextHolder.create().putObject(223607, new DownloadShortInfoParam(downloadShortInfo)).putInt(223608, n).build()).build());
	}
	
	@Override
	public void onDownloadFailed(DownloadShortInfo downloadShortInfo) {
		dispatchEventWithValues(223604, shouldSkipValues() ? null : EventPayloadBuilder.create().setValues(AppContextHolder.create().putObject(223607, new DownloadShortInfoParam(downloadShortInfo)).build()).build());
	}
	
	@Override
	public void onDownloadFinished(DownloadShortInfo downloadShortInfo) {
		dispatchEventWithValues(223606, shouldSkipValues() ? null : EventPayloadBuilder.create().setValues(AppContextHolder.create().putObject(223607, new DownloadShortInfoParam(downloadShortInfo)).build()).build());
	}
	
	@Override
	public void onDownloadPaused(DownloadShortInfo downloadShortInfo, int n) {
		dispatchEventWithValues(223603, shouldSkipValues() ? null : EventPayloadBuilder.create().setValues(AppContextHolder.create().putObject(223607, new DownloadShortInfoParam(downloadShortInfo)).putInt(223608, n).build()).build());
	}
	
	@Override
	public void onDownloadStart(@NonNull DownloadModel downloadModel, @Nullable DownloadController downloadController) {
		// Uses the same keys as OnItemClickCallback, 223201 for the model and 223203 for the
		// controller; the controller may be null and is wrapped regardless.
		dispatchEventWithValues(223601, shouldSkipValues() ? null : EventPayloadBuilder.create().setValues(AppContextHolder.create().putObject(223201, new DownloadModelParam(downloadModel)).putObject(223203, new DownloadControllerParam(downloadController)).build()).build());
	}
	
	@Override
	public void onIdle() {
		// Idle has no arguments, so no payload is built at all.
		dispatchEvent(223600);
	}
	
	@Override
	public void onInstalled(DownloadShortInfo downloadShortInfo) {
		dispatchEventWithValues(223605, shouldSkipValues() ? null : EventPayloadBuilder.create().setValues(AppContextHolder.create().putObject(223607, new DownloadShortInfoParam(downloadShortInfo)).build()).build());
	}
}
