package com.alrara.system.bean

/**
 * One page of a paged list ("lists", "info", "bdlists" in the replies); only data is read, the
 * other page keys the server sends are ignored.
 */
data class Page<T>(
    val data: List<T>
)
