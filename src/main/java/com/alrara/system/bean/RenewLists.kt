/*
 * Holds one page of RenewData items plus its page number, page links and counts.
 */
package com.alrara.system.bean

data class RenewLists(
        val current_page: Int,
        val data: List<RenewData>,
        val first_page_url: String,
        val from: String?,
        val last_page: String?,
        val last_page_url: String,
        val next_page_url: Any,
        val path: String,
        val per_page: String?,
        val prev_page_url: String?,
        val to: String?,
        val total: String?
)
