package com.alrara.system.bean

/**
 * The settings part of WalletBean; mintbnum is the minimum withdrawal as a decimal string.
 */
data class WalletSys(
    val mintbnum: String
)
