package com.alrara.system.bean

/**
 * The user part of WalletBean; walletmoney is the wallet balance as a decimal string.
 */
data class WalletUser(
    val walletmoney: String
)
