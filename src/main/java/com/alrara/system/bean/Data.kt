/*
 * Immutable ten-field record; as a data class, equality, hashing and copy use every constructor
 * field.
 */
package com.alrara.system.bean

data class Data(
    val created_at: String,
    val id: Int,
    val level: String,
    val levelname: String,
    val name: String,
    val pid: String,
    val shareid: Int,
    val teamall: String,
    val updated_at: String,
    val userid: Int
)
