package com.alrara.system.bean

/**
 * One day of a home chart series; created_time is "yyyy-MM-dd..." and its text from index 5 is
 * matched against MainBean.dates.
 */
data class Allfil(
    val created_time: String,
    val allmoney: String?,
    val allnumber: String?
)
