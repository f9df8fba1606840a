/*
 * Empty marker interface, used as the type of CurrentActivity.listener.
 */
package com.teltavio.qtmm.about_cocos.pager.login

interface LoginListener
