package com.alrara.system.bean

/**
 * One page of shop orders.
 */
data class OrderFormList(
    val info: Page<FormInfo>?
)
