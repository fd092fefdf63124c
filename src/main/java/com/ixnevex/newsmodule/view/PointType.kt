/*
 * Integer tags that tell the poster view what kind of content each placed region holds.
 */
package com.ixnevex.newsmodule.view

object PointType {
    const val Image = 1
    const val Title = 2
    const val QrCode = 3
    const val Content = 4
    const val CommentContent = 5
    const val CommentUserInfo = 6
    const val ResLayoutId = 7 // 根据布局id生成布局给到海报分享
    const val LayoutView = 8
}
