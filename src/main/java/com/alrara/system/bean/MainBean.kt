/*
 * Holds one combined set of values as a Kotlin data class: lists of Allfil and Wkfil records, user
 * and system objects, banners and many counts or amounts kept as strings.
 */
package com.alrara.system.bean

/**
 * errcode, money, sytotal, todaysky and every var field are non-null and must be supplied. The var
 * fields can be reassigned and are part of equals and hashCode, so changing one changes the
 * instance's hash.
 */
data class MainBean(
    val allfil: List<Allfil>?,
    val dates: List<String>?,
    val errcode: Int,
    val fhfil: List<Wkfil>?,
    val fhnum: String?,
    val fhres: List<Allfil>?,
    val kcfil: List<Wkfil>?,
    val kcnum: String?,
    val kcres: String?,
    val maxfil: String?,
    val maxmoney: Double?,
    val money: List<Allfil>,
    val sys: Sys?,
    val user: User?,
    val wkfil: List<Wkfil>?,
    val wknum: String?,
    val wkres: String?,
    val fhres_num: String?,
    val fhres_tnum: String?,
    val allwalletmoney:String?,
    val jrsf:String?,
    val dy:String?,
    val allfb:String?,
    val fb:FbFill?,
    val sytotal:String,
    val todaysky:String,
    var jrsfall:String, //预想收益
    val banner:MutableList<Banner>?,
    var dxxsf:String?,//大筐天数
    var zyball:String,//总页保金额
    var zybsy:String,//总页保今日收益
    var zybjrsf:String,//总页保今日司费
    var gasfknum:String,//总gas费
    var gasallfiles:String,//总文件数
)
