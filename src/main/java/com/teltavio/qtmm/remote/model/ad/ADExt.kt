/*
 * Holds the extended attributes of one ad as private mutable properties on BaseVm, with no methods
 * of its own. Text and list properties start as null, and counters and flags start as 0 or false,
 * so an instance that is never filled reads as empty. ADInfo nests it as its ext property. It
 * covers display text and images, deeplink and download targets, URL lists named by event, and
 * reward and sharing settings.
 */
package com.teltavio.qtmm.remote.model.ad

import com.teltavio.qtmm.model.BaseVm

class ADExt : BaseVm() {

	private var newOpenType: Int = 0
	private var logoUrl: String? = null
	private var shareTimes: Int = 0
	private var openType: Boolean = false
	private var videoSize: String? = null
	/**
	 * This is one of several nullable URL lists named after an install, download or activation
	 * stage, and null means no URLs were supplied.
	 */
	private var startInstallMonitorUrls: List<String>? = null
	private var shareReadGold: Int = 0
	private var timeReward: Boolean = false
	private var imgUrl: List<String>? = null
	private var jumpTimes: Int = 0
	private var preType: Int = 0
	private var startDownloadMonitorUrls: List<String>? = null
	private var activationTime: Int = 0
	private var deeplinkPkgName: String? = null
	private var deeplinkUrl: String? = null
	private var onlyDeeplink: Int = 0
	private var showAdSource: Int = 0
	private var rewardType: Int = 0
	private var bakPosId: String? = null
	private var endInstallMonitorUrls: List<String>? = null
	private var defaultAdTwiceJump: Int = 0
	private var iconRight: Int = 0
	private var adSource: String? = null
	private var downloadUrl: String? = null
	/**
	 * This property and hasClick are transient, so serialization that honors the JVM transient
	 * modifier leaves them out and they live only on the in-memory instance.
	 */
	@Transient
	private var clickId: String? = null
	private var appId: String? = null
	private var deeplinkOpenType: String? = null
	private var buttonDesc: String? = null
	private var adIcon: String? = null
	private var showCtaButton: Boolean = false
	private var clkUrl: String? = null
	private var styleType: Int = 0
	private var title: String? = null
	private var url: String? = null
	private var finishDownloadMonitorUrls: List<String>? = null
	private var playNum: Int = 0
	private var templateImgSize: Int = 0
	private var adTag: String? = null
	private var goldCondition: Int = 0
	private var gdtDownload: Int = 0
	@Transient
	private var hasClick = false
	private var style: Int = 0
	private var shareType: Int = 0
	private var viewId: String? = null
	private var detailPageShare: Boolean = false
	private var posId: String? = null
	private var twiceJumpTime: Int = 0
	private var clkTrackUrl: List<String>? = null
	private var shareImgUrl: String? = null
	private var detail: String? = null
	private var appActiveMonitorUrls: List<String>? = null
	private var readTime: Int = 0
	private var impTrackUrl: List<String>? = null
	private var appPkgName: String? = null
	private var extendType: Int = 0
	private var content: String? = null
	private var rewardGold: Int = 0
	private var twiceJump: Boolean = false
}
