package com.alrara.system.bean

/**
 * One day of a mining chart series; created_time is "yyyy-MM-dd..." as in Allfil.
 */
data class Wkfil(
    val created_time: String,
    val number: String?
)
