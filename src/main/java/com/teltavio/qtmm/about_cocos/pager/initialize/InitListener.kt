/*
 * Callbacks an initializer uses to drive start-up: showing the splash, prompting for and
 * requesting permissions, and moving on to login or the main game.
 */
package com.teltavio.qtmm.about_cocos.pager.initialize

interface InitListener {
    // 展示启动页
    fun showSplash(tv: Boolean)

    // 展示权限申请提示框
    fun showPermissionHit()

    // 申请权限
    fun applyForPermission(agree: Boolean)

    fun goPlant()

    // 跳转至登录
    fun goLogin(from_pt_join: Boolean)

    // 跳转至主游戏
    fun goMainGame()
}
