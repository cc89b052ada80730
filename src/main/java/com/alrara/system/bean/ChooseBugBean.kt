package com.alrara.system.bean

/**
 * A storage size choice built by the screens (not JSON): type is the product type, name the size
 * in T, num how many are chosen, check whether it is selected.
 */
data class ChooseBugBean(
    val type: Int,
    var num: Int,
    val name: String,
    var check: Boolean
)
