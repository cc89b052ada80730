package com.alrara.system.bean

/**
 * One page of shop products.
 */
data class ShoppingBean(
    val info: Page<ShoppingData>
)
