/*
 * Screen callbacks the presenter uses for navigation and loading indicators.
 */
package com.teltavio.qtmm.about_cocos.pager.login

interface LoginView {

    fun goMain()

    fun showLoading()

    fun hideLoading()

}
