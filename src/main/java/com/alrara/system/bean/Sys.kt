package com.alrara.system.bean

/**
 * System settings object "sys" shared by several replies: the home page reads notice, servernum and
 * servertell, the about page webbottom, the withdraw page txper. Each reply sends only its own keys.
 */
data class Sys(
    val notice: String?,
    val servernum: String?,
    val servertell: String?,
    val webbottom: String?,
    val txper: String?
)
