package com.bytedance.tiktok.game.account.api.consts

/**
 * Video fields of the display API's video list and query endpoints.
 */
object VideoField {
    const val ID = "id"
    const val CREATE_TIME = "create_time"
    const val COVER_IMAGE_URL = "cover_image_url"
    const val SHARE_URL = "share_url"
    const val VIDEO_DESCRIPTION = "video_description"
    const val DURATION = "duration"
    const val TITLE = "title"
    const val LIKE_COUNT = "like_count"
    const val COMMENT_COUNT = "comment_count"
    const val SHARE_COUNT = "share_count"
    const val VIEW_COUNT = "view_count"

    val DEFAULT_FIELDS: Set<String> = linkedSetOf(ID, TITLE, COVER_IMAGE_URL, SHARE_URL, CREATE_TIME)

    val ALL_FIELDS: Set<String> = DEFAULT_FIELDS + linkedSetOf(
        VIDEO_DESCRIPTION, DURATION, LIKE_COUNT, COMMENT_COUNT, SHARE_COUNT, VIEW_COUNT,
    )

    /**
     * Comma-joins the known fields in the given order; unknown names are dropped.
     */
    fun toQueryString(fields: Set<String>): String = fields.filter { it in ALL_FIELDS }.joinToString(",")
}
