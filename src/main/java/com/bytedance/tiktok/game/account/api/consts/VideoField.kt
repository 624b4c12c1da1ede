package com.bytedance.tiktok.game.account.api.consts

/**
 * Video fields of the display API's video list and query endpoints.
 */
object VideoField {
    const val ID = "id"
    const val CREATE_TIME = "create_time"
    const val COVER_IMAGE_URL = "cover_image_url"
    const val SHARE_URL = "share_url"
    const val TITLE = "title"

    val DEFAULT_FIELDS: Set<String> = linkedSetOf(ID, TITLE, COVER_IMAGE_URL, SHARE_URL, CREATE_TIME)

    /**
     * Comma-joins the fields in the given order.
     */
    fun toQueryString(fields: Set<String>): String = fields.joinToString(",")
}
