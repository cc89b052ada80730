package com.alrara.system.bean

/**
 * The user's bound wallet address; firewallet is "" when none is bound.
 */
data class WalletAddressBean(
    val user: WalletAddressUser
)

/**
 * The user part of WalletAddressBean.
 */
data class WalletAddressUser(
    val firewallet: String
)
