package com.ixnevex.newsmodule.utils

/**
 * 品宣号订阅实体
 */
data class SpiderAttention(
    /**
     * 品宣号的ID
     */
    var id: String,
    /**
     * 0 未订阅
     * 1 已订阅
     */
    var attention: Int
)
