/*
 * A single value object carrying earnings totals, contact text, and lists of Wkfil statistics with
 * their bill dates.
 */
package com.alrara.system.bean

/**
 * Only type is read-only. Money, kcfil, fhfil, wkfil and dxxsf may be null, so callers must check
 * them first.
 */
data class MainMultiEntity(
    val type: Int,
    var yesterday_earnings:String,
    var all_earnings:String,
    var title:String,
    var phone:String,
    var wx:String,
    var money: List<Wkfil>?, //预测收益
    var kcfil:List<Wkfil>?,//昨日挖矿量
    var fhfil:List<Wkfil>?,//放货量统计
    var wkfil:List<Wkfil>?,//挖矿量统计
    var dates:List<String>, //账单日期
    var allwalletmoney:String, //fil钱包余额
    var jrsf:String, //静态收益统计
    var fb:FbFill, //fbll收益统计
    var allfb:String, //线性fb统计
    var dy:String,
    var sytotal:String,
    var todaysky:String,
    var jrsfall:String,
    var dxxsf:String?,
    var zyball:String,
    var zybsy:String,
    var zybjrsf:String
)
