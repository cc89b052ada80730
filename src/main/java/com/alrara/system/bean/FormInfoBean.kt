package com.alrara.system.bean

/**
 * The customer looked up for a declaration form; user is null when not found, then info is shown.
 */
data class FormInfoBean(
    val user: FormUser?,
    val info: String?
)

/**
 * The customer of FormInfoBean; shareid is the inviter's id.
 */
data class FormUser(
    val id: Int,
    val shareid: String?,
    val name: String?,
    val mobile: String?
)
