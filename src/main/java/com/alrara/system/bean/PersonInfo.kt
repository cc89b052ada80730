package com.alrara.system.bean

/**
 * The user's settings page: phone, inviter id and inviter name.
 */
data class PersonInfo(
    val user: PersonUser,
    val sharename: String?
)

/**
 * The user part of PersonInfo; shareid is the inviter's id, empty or null when none.
 */
data class PersonUser(
    val mobile: String?,
    val shareid: String?
)
