package com.alrara.system.bean

/**
 * One page of the user's team; team is null when there is nothing to show.
 */
data class TeamBean(
    val team: Team?
)
