package com.alrara.system.bean

/**
 * One wallet record: types picks the kind (1,2,3,4,5,6,9,10,11), litttypes the mining sub-kind
 * (1..3, read for types 1), state the withdrawal state (0..3, read for types 4).
 */
data class AccointData(
    val created_time: String?,
    val types: Int,
    val litttypes: Int,
    val number: String?,
    val state: Int
)
