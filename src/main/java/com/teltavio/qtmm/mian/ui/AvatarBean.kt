/*
 * Serializable holder pairing a title with a list of image strings.
 */
package com.teltavio.qtmm.mian.ui

import java.io.Serializable

data class AvatarBean(
    val images: List<String>,
    val title: String
) : Serializable
