package com.alrara.system.bean

/**
 * Reply to a request for an SMS code: sub_msg "ok" on success (anything else is shown), ycode is
 * the server token the app sends back as mdyzm.
 */
data class VerificationBean(
    val sub_msg: String,
    val ycode: String?
)
