/*
 * Holds one immutable record with no behaviour beyond what a Kotlin data class generates:
 * equality, hashing, copy and toString over all constructor properties.
 */
package com.alrara.system.bean

/**
 * Only id, state, shareid, userid and pid are non-null; all other properties are nullable, so
 * readers must handle null, including pro, which may be null rather than an empty list.
 */
data class FormInfo(
    val id: Int,
    val order_sn: String?,
    val allprice: String?,
    val proorderid: Int?,
    val name: String?,
    val mobile: String?,
    val state: Int,
    val pay_time: String?,
    val finish_time: String?,
    val shareid: Int,
    val userid: Int,
    val ps: String?,
    val is_del: Int?,
    val created_at: String?,
    val updated_at: String?,
    val is_admindel: String?,
    val paytypes: Int?,
    val userlevel: Int?,
    val pro: List<Pro>?,
    val title: String?,
    val price: String?,
    val number: Int?,
    val pid: Int,
    val sx_time: String?,
    val address: String?,
    val thumb: String?,
    val rule: Int?,
    val times: Int?,
    val money: String?,
    val bz: String?,
    val orderid: Int?,
)
