/*
 * Holds one immutable record made of string, integer and nullable string fields, with no behaviour
 * beyond what a Kotlin data class generates.
 */
package com.alrara.system.bean

/**
 * Equality, hashCode, copy and componentN cover all 28 constructor properties, and only
 * is_address, is_fp, pronum, protype and qunnum accept null. money and rmoney are strings, so any
 * arithmetic on them must parse them first.
 */
data class Bdone(val address: String, val bd_time: String, val buy_time: String,
                 val bz: String, val created_at: String, val fkthumb: String,
                 val fpname: String, val fpnum: String,  val id: Int,
                 val is_address: String?, val is_fp: String?, val is_qun: Int,
                 val mobile: String,  val money: String, val name: String,
                 val pronum: String?, val protype: String?, val qunnum: String?,
                 val rmoney: String, val shareid: Int, val skr: String,
                 val state: Int, val tjuser: String, val updated_at: String,
                 val userid: Int, val wtnum: String, val zjnum: String, val zjtype: Int)
