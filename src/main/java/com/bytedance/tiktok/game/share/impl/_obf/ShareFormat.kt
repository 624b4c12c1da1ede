package com.bytedance.tiktok.game.share.impl._obf

enum class ShareFormat { DEFAULT, GREEN_SCREEN }
