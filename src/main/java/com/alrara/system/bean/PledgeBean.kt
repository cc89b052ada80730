package com.alrara.system.bean

/**
 * One page of pledge records.
 */
data class PledgeBean(
    val lists: Page<PledgeData>
)
