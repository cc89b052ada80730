/*
 * Holds one page of results with page links, page size, totals and nullable Data entries.
 */
package com.alrara.system.bean

data class Team(
	val current_page: Int,
	val `data`: List<Data?>,
	val first_page_url: String,
	val last_page: Int,
	val last_page_url: String,
	val next_page_url: Any,
	val path: String,
	val per_page: Int,
	val prev_page_url: Any,
	val total: Int
)
