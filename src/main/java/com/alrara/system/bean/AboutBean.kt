package com.alrara.system.bean

/**
 * System texts for the about page; note errorcode, not errcode. sys.webbottom is the copyright.
 */
data class AboutBean(
    val errorcode: Int,
    val sys: Sys?
)
