/*
 * Immutable user profile record, with value-based equality, copy and destructuring from the data
 * class.
 */
package com.alrara.system.bean

data class MineUser(
    val avatar: String,
    val id: Int,
    val level: String,
    val lname: String,
    val mobile: String,
    val name: String,
    val tnum: String,
    val wxid:Int,
    val yqm: String
)
