package com.alrara.system.bean

/**
 * A wallet figure built by the screen (not JSON): title and amount text.
 */
data class WalletItem(
    val name: String,
    var num: String
)
