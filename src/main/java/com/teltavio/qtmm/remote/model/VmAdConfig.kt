/*
 * Holds a nullable list of VmAdInfo entries and extends BaseVmAndRemember rather than BaseVm.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVmAndRemember

/**
 * 广告配置
 */
class VmAdConfig : BaseVmAndRemember() {
    var result: List<VmAdInfo>? = null

    companion object
}
