package com.alrara.system.bean

/**
 * FB income figures; any of them may be null or "", which the home cards show as 0.
 */
data class FbFill(
    val ctotalnum: String?,
    val tgnum: String?,
    val wknum: String?
)
