/*
 * Holds one splash ad with its id, image and click URLs, a showJump flag and a Long countdown.
 */
package com.teltavio.qtmm.remote.model.ad

import com.teltavio.qtmm.model.BaseVm

class VmAdSplash : BaseVm() {

	private var showJump: Boolean = false
	private var adId: String? = null
	private var imgUrl: String? = null
	private var countdownTime: Long = 0
	private var clkUrl: String? = null
}
