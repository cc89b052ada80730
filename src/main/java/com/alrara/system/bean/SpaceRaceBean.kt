package com.alrara.system.bean

/**
 * One page of space race records.
 */
data class SpaceRaceBean(
    val lists: Page<SpaceRaceData>
)
