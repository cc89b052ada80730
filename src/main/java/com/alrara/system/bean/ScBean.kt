package com.alrara.system.bean

/**
 * One lock-up: allnumber locked, percent the yearly rate as decimal text ("0.5" = 50%), scdates
 * the period and number the income of a finished one.
 */
data class ScBean(
    val id: Int,
    val allnumber: String?,
    val percent: String?,
    val start_time: String?,
    val end_time: String?,
    val scdates: String?,
    val number: String?,
    val finish_time: String?
)
