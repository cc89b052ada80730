package com.alrara.system.bean

/**
 * One page of renewal records.
 */
data class RenewBean(
    val lists: Page<RenewData>
)
