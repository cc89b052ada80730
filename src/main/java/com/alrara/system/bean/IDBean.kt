package com.alrara.system.bean

/**
 * An identity photo slot built by the screen (not JSON): any is the placeholder image resource
 * (Integer) until a picked path or URL (String) replaces it.
 */
data class IDBean(
    val name: String,
    var any: Any?
)
