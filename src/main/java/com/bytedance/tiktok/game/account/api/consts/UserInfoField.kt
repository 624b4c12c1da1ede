package com.bytedance.tiktok.game.account.api.consts

/**
 * User fields of the display API's user info endpoint.
 */
object UserInfoField {
    const val OPEN_ID = "open_id"
    const val UNION_ID = "union_id"
    const val AVATAR_URL = "avatar_url"
    const val DISPLAY_NAME = "display_name"

    val BASIC_FIELDS: Set<String> = linkedSetOf(OPEN_ID, UNION_ID, AVATAR_URL, DISPLAY_NAME)

    /**
     * Comma-joins the fields in the given order.
     */
    fun toQueryString(fields: Set<String>): String = fields.joinToString(",")
}
