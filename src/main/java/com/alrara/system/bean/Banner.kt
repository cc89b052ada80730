package com.alrara.system.bean

/**
 * A banner image; btypes 1 opens urls as a page, 2 plays videos, anything else ignores taps.
 */
data class Banner(
    val id: Int,
    val thumb: String?,
    val btypes: Int,
    val urls: String?,
    val videos: String?
)
