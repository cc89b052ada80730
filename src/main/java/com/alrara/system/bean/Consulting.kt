package com.alrara.system.bean

/**
 * One page of articles with the banners shown above them.
 */
data class Consulting(
    val lists: Page<ConsultingData>,
    val banner: List<Banner>?
)
