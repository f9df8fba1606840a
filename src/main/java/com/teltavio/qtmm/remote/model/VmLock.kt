/*
 * Lock-check result: a locked flag, the installed package list, a returned key and location data.
 * The package list and location are held as untyped Any.
 */
package com.teltavio.qtmm.remote.model

import com.teltavio.qtmm.model.BaseVm

class VmLock : BaseVm() {

    /**
     * 是否锁定了
     */
    private var locked = false

    /**
     * 已安装包列表
     */
    private var installedPkgList: Any? = null

    /**
     * 返回的key
     */
    private var lockKey: String? = null

    /**
     * 地理位置信息数据
     */
    private var gdIpRsp: Any? = null

}
