/*
 * Extension functions let any HqyNavFragment store and fetch a JSON string keyed by a navigation
 * id through CacheData, passing its own context, with an overload that returns a typed
 * BaseMessageReciver subclass.
 */
package com.ixnevex.newsmodule.utils

import com.pelrelia.nav2.fragment.HqyNavFragment
import com.ixnevex.model.news.BaseMessageReciver

const val Cache = "newslistcache"

fun HqyNavFragment.saveData(navId: String, json: String) {
    CacheData.saveData(
        this.context, navId, json
    )
}

fun HqyNavFragment.readData(navId: String): String? {
    return CacheData.readData(
        this.context, navId
    )
}

fun <T : BaseMessageReciver> HqyNavFragment.readData(navId: String, javaClass: Class<T>): T? {
    return CacheData.readData(
        this.context, navId, javaClass
    )
}
