/*
 * Holds one record of eight non-null fields as a value type, with generated equality and copy.
 */
package com.alrara.system.bean

data class CardUser(
    val id: Int,
    val name: String,
    val sfza: String,
    val sfzf: String,
    val sfznum: String,
    val sfzsc: String,
    val sfztypes: String,
    val wxid: String
)
