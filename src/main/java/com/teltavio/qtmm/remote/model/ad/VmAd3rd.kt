/*
 * Pairs an integer ret code with a nullable list of ADInfo entries.
 */
package com.teltavio.qtmm.remote.model.ad

import com.teltavio.qtmm.model.BaseVm

class VmAd3rd : BaseVm() {

	private var ret: Int = 0
	private var adInfo: List<ADInfo>? = null
}
