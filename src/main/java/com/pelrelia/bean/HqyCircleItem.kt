/*
 * Describes a circle entry: a logo, an optional URL and media-kind flags.
 */
package com.pelrelia.bean

interface HqyCircleItem {
    var logo: String
    var url: String?
    var isVideo: Boolean //是否是视频
    var isAudio: Boolean //是否是音频
}
