package com.alrara.system.bean

/**
 * The user's declaration forms.
 */
data class FromList(
    val errcode: Int,
    val info: String?,
    val bdlists: Page<FormData>?
)
