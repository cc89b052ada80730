package com.alrara.system.bean

/**
 * One page of the user's lock-ups with the total locked amount alllocksnum.
 */
data class ScListInfo(
    val errcode: Int,
    val alllocksnum: String?,
    val lists: Page<ScBean>?
)
