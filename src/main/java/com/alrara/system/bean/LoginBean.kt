package com.alrara.system.bean

/**
 * The plain result reply: errcode 0 means success, otherwise info is shown. Login, register and
 * code check replies also carry userid, which is 0 when the server leaves it out.
 */
data class LoginBean(
    val errcode: Int,
    val info: String?,
    val userid: Int = 0
)
