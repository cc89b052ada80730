package com.alrara.system.bean

/**
 * Reply to paying an order: res is the WeChat pay request as JSON text or the Alipay order string,
 * info the message shown on failure.
 */
data class PayTypeReturnInfo(
    val errcode: Int,
    val res: String?,
    val info: String?
)
