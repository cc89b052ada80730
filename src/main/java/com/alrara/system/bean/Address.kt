package com.alrara.system.bean

/**
 * A delivery address; default is 1 for the default address and 2 for the others.
 */
data class Address(
    val id: Int,
    val userid: Int,
    val name: String?,
    val mobile: String?,
    val province: String?,
    val city: String?,
    val area: String?,
    val address: String?,
    val default: Int
)
