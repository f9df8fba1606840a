/*
 * Describes one ad entry with string ids, two integer type codes and an optional nested ADExt,
 * plus three named integer constants.
 */
package com.teltavio.qtmm.remote.model.ad

import com.teltavio.qtmm.model.BaseVm

class ADInfo : BaseVm() {
	companion object {
		const val API = 6
		const val API_CPC = 1
		const val API_CPD = 2
	}

	private var ext: ADExt? = null
	private var adId: String? = null
	private var type: Int = 0
	private var id: String? = null
	private var apiType: Int = 0
}
