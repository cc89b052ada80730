package com.alrara.system.bean

/**
 * One declaration form to edit.
 */
data class FormUpdateBean(
    val errcode: Int,
    val bdone: Bdone?
)
