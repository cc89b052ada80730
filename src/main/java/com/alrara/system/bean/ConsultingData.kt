/*
 * Holds one item of content in which every String field may be null and every Int field may not.
 */
package com.alrara.system.bean

/**
 * Because views is the only var and is part of the constructor, changing it changes equals and
 * hashCode results.
 */
data class ConsultingData(     val id: Int,     val title: String?,     val created_ats: String?,     val thumb: String?,     var views:Int,     val des:String?,     val states:Int,     val types:Int,     val videos:String?
)
