/*
 * Asks the server whether the user follows each article's spiderId, then stores each answer on the
 * item's spiderStatus. For each id in the response it also posts a SpiderAttention event on
 * LiveEventBus, on a channel named SPIDER_USER_ATTENTION followed by that id. The request runs off
 * the main thread: directly when the caller is already on another thread, otherwise through
 * doAsync. So the items are changed on a background thread.
 */
package com.ixnevex.newsmodule.utils

import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.pelrelia.app.user.model.UserInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ixnevex.model.adaptor.IZiMeiTi2ListItemInfo
import com.ixnevex.reslib.util.DataInvokeUtil
import org.jetbrains.anko.doAsync
import org.json.JSONException
import org.json.JSONObject

/**
 * 品宣号用来监听订阅品宣号通知对象
 */
object SpiderAttentionUtils {

    /**
     * Channel prefix; subscribers to id "12" listen on "SPIDER_USER_ATTENTION12".
     */
    const val SPIDER_USER_ATTENTION = "SPIDER_USER_ATTENTION"

    /**
     * 处理品宣号的订阅状态
     */
    @JvmStatic
    fun handleAttentionList(userInfo: UserInfo, articleList: List<IZiMeiTi2ListItemInfo>) {
        // An empty list sends no request.
        if (articleList.isEmpty()) return

        // Builds a comma-separated id list and skips blank ids; for example, ids a, "" and c give
        // "a,c".
        val runnableCode: () -> Unit = {
            val buffer = StringBuffer()
            articleList.forEachIndexed { index, itemInfo ->
                if (index == articleList.size - 1) {
                    if (!TextUtils.isEmpty(itemInfo.spiderId)) {
                        buffer.append(itemInfo.spiderId)
                    }
                } else {
                    if (!TextUtils.isEmpty(itemInfo.spiderId)) {
                        buffer.append("${itemInfo.spiderId},")
                    }
                }
            }

            val spiderIds = buffer.toString()
            val judgeRes = DataInvokeUtil.judgeSpiderAttention(
                userInfo.cmsAccessToken, userInfo.spider_userid, spiderIds, null
            )
            Log.e("SpiderAttentionUtils", "response> $judgeRes")
            if (!TextUtils.isEmpty(judgeRes)) {
                try {
                    val jsonObject = JSONObject(judgeRes)
                    // The response needs "state" set to true; otherwise nothing changes and no
                    // event is posted.
                    val state = jsonObject.optBoolean("state", false)
//                每个品宣状态 key value = 是否订阅 1 0
                    if (state) {
                        // Meta maps each spiderId to 1 (subscribed) or 0 (not subscribed), as in
                        // {"data":{"meta":{"a":1,"c":0}}}.
                        val meta = jsonObject.optJSONObject("data").optJSONObject("meta")
                        val keys = meta.keys()
                        articleList.forEach {
                            // Only items whose id appears in meta are updated; the rest keep their
                            // old spiderStatus.
                            if (!TextUtils.isEmpty(it.spiderId) && meta.has(it.spiderId)) {
                                it.spiderStatus = meta.optInt(it.spiderId, 0)
                            }
                        }
                        // One event is posted per id in meta, whether or not an item in the list
                        // holds that id.
                        while (keys.hasNext()) {
                            val key = keys.next()
                            /**
                             * 发送事件告知 key 品宣号 订阅状态
                             */
                            LiveEventBus.get<SpiderAttention>("$SPIDER_USER_ATTENTION$key")
                                .post(
                                    SpiderAttention(
                                        key,
                                        meta.optInt(
                                            key, 0
                                        )
                                    )
                                )
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // myLooper is null on a plain worker thread, so work there runs directly; on the main
        // thread it moves to doAsync.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            runnableCode()
        } else {
            doAsync {
                runnableCode()
            }
        }
    }

}
