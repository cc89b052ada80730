package com.alrara.system.bean

/**
 * One space race record: number, and for the balance list synumber as the remaining amount.
 */
data class SpaceRaceData(
    val created_time: String?,
    val number: String?,
    val synumber: String?
)
