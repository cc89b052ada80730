package com.alrara.system.bean

/**
 * Reply about one lock-up (detail, create, cancel); locks is read only by the detail page.
 */
data class ScInfo(
    val errcode: Int,
    val locks: ScBean?
)
