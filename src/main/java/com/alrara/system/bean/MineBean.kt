package com.alrara.system.bean

/**
 * The "mine" page header: the user's profile.
 */
data class MineBean(
    val user: MineUser
)
