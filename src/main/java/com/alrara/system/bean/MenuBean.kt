package com.alrara.system.bean

/**
 * A "mine" page menu entry built by the screen (not JSON): icon resource and title.
 */
data class MenuBean(
    val icon: Int,
    val name: String
)
