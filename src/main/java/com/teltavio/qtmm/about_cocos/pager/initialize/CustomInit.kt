package com.teltavio.qtmm.about_cocos.pager.initialize

/** The start of the channels with their own rules: no permission is asked; the app goes on as refused. */
class CustomInit : NormalInitNew() {
    override fun askPermission() {
        setAgreed(false)
    }
}
