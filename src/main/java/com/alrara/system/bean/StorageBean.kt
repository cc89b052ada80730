/*
 * Holds one response with an error code, info text, end date numbers, orders and user.
 */
package com.alrara.system.bean

data class StorageBean(
	val errorcode: Int,
	val info: String,
	val enddate: List<Int>,
	val orderlist: List<Orderlist>,
	val user: StorageUser
)
