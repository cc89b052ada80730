package com.alrara.system.bean

/**
 * One reward record; type 1 referral, 2 agent, 4 dividend.
 */
data class RewardData(
    val type: Int,
    val money: String?,
    val created_at: String?
)
