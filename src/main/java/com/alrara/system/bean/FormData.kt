/*
 * Immutable record in which only shareid may be null; every other field is required.
 */
package com.alrara.system.bean

data class FormData(
    val money: String,
    val name: String,
    val pronum: Int,
    val id: Int,
    val protype: Int,
    val state: Int,
    val userid: Int,
    val shareid: String?
)
