package com.alrara.system.bean

/**
 * One withdrawal; state 0 pending, 1 done, 2 failed (other states are not shown).
 */
data class WithdrawData(
    val state: Int,
    val money: String?,
    val created_at: String?
)
