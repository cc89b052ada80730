/*
 * Immutable value holder for one user's profile, with generated equality and copy.
 */
package com.alrara.system.bean

/**
 * Money fields are strings and lname is Any, so callers convert before use.
 */
data class User(
    val avatar: String,
    val id: Int,
    val level: String,
    val lname: Any,
    val mobile: String,
    val money: String,
    val name: String,
    val tnum: String,
    val walletmoney: String,
    val wxid: Int,
    val yqm:String,
    val skyfile:String
)
