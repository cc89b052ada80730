package com.alrara.system.bean

/**
 * One page of wallet records with the income and expense totals.
 */
data class AccountBean(
    val allincome: String?,
    val allpay: String?,
    val lists: Page<AccointData>
)
