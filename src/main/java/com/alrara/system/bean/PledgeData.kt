package com.alrara.system.bean

/**
 * One pledge record: number, and for the balance list synumber as the remaining amount.
 */
data class PledgeData(
    val created_at: String?,
    val number: String?,
    val synumber: String?
)
