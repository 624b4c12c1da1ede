package com.bytedance.tiktok.game.share.impl._obf

enum class ShareMediaType { IMAGE, VIDEO }
