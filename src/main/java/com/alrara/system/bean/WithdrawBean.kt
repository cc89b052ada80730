package com.alrara.system.bean

/**
 * One page of withdrawal records.
 */
data class WithdrawBean(
    val lists: Page<WithdrawData>
)
