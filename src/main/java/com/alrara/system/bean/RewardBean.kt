package com.alrara.system.bean

/**
 * One page of reward records.
 */
data class RewardBean(
    val lists: Page<RewardData>
)
