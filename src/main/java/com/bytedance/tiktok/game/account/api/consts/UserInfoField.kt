package com.bytedance.tiktok.game.account.api.consts

/**
 * User fields of the display API's user info endpoint.
 */
object UserInfoField {
    const val OPEN_ID = "open_id"
    const val UNION_ID = "union_id"
    const val AVATAR_URL = "avatar_url"
    const val DISPLAY_NAME = "display_name"
    const val BIO_DESCRIPTION = "bio_description"
    const val PROFILE_DEEP_LINK = "profile_deep_link"
    const val IS_VERIFIED = "is_verified"
    const val FOLLOWER_COUNT = "follower_count"
    const val FOLLOWING_COUNT = "following_count"
    const val LIKES_COUNT = "likes_count"
    const val VIDEO_COUNT = "video_count"

    val BASIC_FIELDS: Set<String> = linkedSetOf(OPEN_ID, UNION_ID, AVATAR_URL, DISPLAY_NAME)

    val ALL_FIELDS: Set<String> = BASIC_FIELDS + linkedSetOf(
        BIO_DESCRIPTION, PROFILE_DEEP_LINK, IS_VERIFIED,
        FOLLOWER_COUNT, FOLLOWING_COUNT, LIKES_COUNT, VIDEO_COUNT,
    )

    /**
     * Comma-joins the known fields in the given order; unknown names are dropped.
     */
    fun toQueryString(fields: Set<String>): String = fields.filter { it in ALL_FIELDS }.joinToString(",")
}
