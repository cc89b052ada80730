package com.alrara.system.bean

/**
 * The user part of StorageBean; only the storage size tnum is shown.
 */
data class StorageUser(
    val tnum: String?
)
