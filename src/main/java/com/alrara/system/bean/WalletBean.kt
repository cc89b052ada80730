/*
 * Immutable value holder bundling four integers, a WalletSys, a WalletUser and two strings.
 */
package com.alrara.system.bean

data class WalletBean(
    val errcode: Int,
    val tbpass: Int,
    val smrz: Int,
    val sys: WalletSys,
    val user: WalletUser,
    val firewallet: Int,
    val todaynum:String,
    val allnum:String
)
