package com.alrara.system.bean

/**
 * One gas fee record: fknum in T, allfiles in FIL.
 */
data class Gas(
    val fknum: String?,
    val allfiles: String?,
    val created_time: String?
)
