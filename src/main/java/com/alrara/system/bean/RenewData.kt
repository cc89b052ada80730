package com.alrara.system.bean

/**
 * One renewal record; state 1 succeeded, 0 is pending, any other value failed.
 */
data class RenewData(
    val state: Int,
    val allmoney: String?,
    val num: String?,
    val created_at: String?
)
