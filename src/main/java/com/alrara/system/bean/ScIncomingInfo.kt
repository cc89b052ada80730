package com.alrara.system.bean

/**
 * One page of finished lock-ups.
 */
data class ScIncomingInfo(
    val errcode: Int,
    val lists: Page<ScBean>?
)
