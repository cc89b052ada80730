package com.alrara.system.bean

/**
 * Reply to counting an article view; the app reads nothing from it.
 */
data class ReadCount(
    val errcode: Int?,
    val info: String?
)
