package com.alrara.system.bean

/**
 * One page of shop orders for the order records list.
 */
data class OrderBalanceList(
    val lists: Page<FormInfo>?
)
