package com.alrara.system.bean

/**
 * One page of gas fee records; here info is the page, not a message.
 */
data class GasBean(
    val errcode: Int,
    val info: Page<Gas>?
)
