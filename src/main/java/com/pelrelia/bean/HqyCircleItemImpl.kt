package com.pelrelia.bean

/**
 * Mutable HqyCircleItem in which only logo is required; url defaults to null and both media flags
 * to false.
 */
class HqyCircleItemImpl(
    override var logo: String,
    override var url: String? = null,
    override var isVideo: Boolean = false,
    override var isAudio: Boolean = false,
) : HqyCircleItem
