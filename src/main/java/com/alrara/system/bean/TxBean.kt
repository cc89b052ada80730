package com.alrara.system.bean

/**
 * Balance for a withdrawal: user.money is the balance, sys.txper the minimum amount (decimal text).
 */
data class TxBean(
    val errcode: Int,
    val user: TxUser?,
    val sys: Sys?
)

/**
 * The user part of TxBean.
 */
data class TxUser(
    val money: String?
)
