/*
 * Shows the signed-in user's avatar, nickname, points and answer count in a card, or grey dashes
 * and the login logo when nobody is signed in. bindViewHolder reads UserInfo and fills the name at
 * once. getPoint and getAnswerCount each start a DataInvokeUtil request, and each callback later
 * writes its own TextView. While attached to the window, the card listens on EventBus for
 * LoginEvent and rebinds itself when one arrives. Tapping the content area opens
 * StudyScoreActivity for a signed-in user and otherwise starts the login flow.
 */
package com.ixnevex.newsmodule.adaptor.component

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.pelrelia.app.user.model.UserInfo
import com.ixnevex.assembly.interfaces.LoadNetworkBack
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.component.ComponentItem
import com.ixnevex.model.eventbus.event.LoginEvent
import com.ixnevex.model.news.BaseMessageReciver
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.LoginUtils
import com.ixnevex.reslib.util.DataInvokeUtil
import com.yft.StudyScoreActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Component28Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var headerImageView: ImageView = itemView.findViewById(R.id.header_view)
    var nameTv: TextView = itemView.findViewById(R.id.text_name)
    var pointTv: TextView = itemView.findViewById(R.id.text_point)
    var answerCountTv: TextView = itemView.findViewById(R.id.text_answer_count)

    var contentLayout: ConstraintLayout = itemView.findViewById(R.id.layout_content)


    init {
        // Registered with the default EventBus while the card is on the window, so loginState can
        // refresh it and the bus lets go of the holder and its views once the list is gone.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (!EventBus.getDefault().isRegistered(this@Component28Holder)) EventBus.getDefault().register(this@Component28Holder)
            }

            override fun onViewDetachedFromWindow(v: View) {
                EventBus.getDefault().unregister(this@Component28Holder)
            }
        })
        // The login state is read at tap time, not at bind time, so a user who signs in after the
        // card was bound goes straight to StudyScoreActivity.
        contentLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                 //这个时候要去用户，判断是否登录
                val userInfo = UserInfo.getUserInfo(itemView.context)
                if (userInfo.isLogin){
                    val intent = Intent(itemView.context, StudyScoreActivity::class.java)
                    itemView.context.startActivity(intent)
                }else{
                    //这里要跳转到登录界面
                    LoginUtils.invokeLogin(itemView.context)
                }
            }
        })
    }

    /**
     * componentItem is not read; every field comes from the UserInfo stored for this context,
     * which is why loginState can pass an empty ComponentItem.
     */
    fun bindViewHolder(
        componentItem: ComponentItem
    ) {

        val userInfo = UserInfo.getUserInfo(itemView.context)
        if (!userInfo.isLogin) {
            GlideUtils.loadUrl(
                "",
                headerImageView,
                null,
                itemView.context.getDrawable(R.drawable.new_user_logo_login)
            )
            nameTv.text = "—"
            pointTv.text = "—"
            answerCountTv.text = "—"

            nameTv.setTextColor(Color.parseColor("#999999"))
            pointTv.setTextColor(Color.parseColor("#999999"))
            answerCountTv.setTextColor(Color.parseColor("#999999"))
        } else {
            // With no avatar, or below Lollipop, the image view is left untouched, so it keeps
            // whatever image it already showed.
            if (!TextUtils.isEmpty(userInfo.avatar) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                GlideUtils.loadUrl(
                    userInfo.avatar,
                    headerImageView,
                    null,
                    itemView.context.getDrawable(R.drawable.new_user_logo_login)
                )
            }
            nameTv.text = userInfo.nickname
            nameTv.setTextColor(Color.parseColor("#ff333333"))

            // Points and answer count keep their previous text and colour until each request
            // answers; the two requests are independent, so either field may update first.
            getPoint(userInfo)
            getAnswerCount(userInfo)
        }
    }

    private fun getAnswerCount(userInfo: UserInfo) {
        // The lookup key is username, or nickname when username is null or empty, since
        // TextUtils.isEmpty treats both alike.
        DataInvokeUtil.getAnswerCount(if (TextUtils.isEmpty(userInfo.username)) userInfo.nickname else userInfo.username,
            object : LoadNetworkBack<BaseMessageReciver>() {
                override fun Suceess(result: BaseMessageReciver) {
                    if (result.state) {
                        // optInt yields 0 when answer_times is absent or not a number, so a
                        // successful reply without the field shows 0 rather than a dash.
                        var answer_times = result.orginData.optJSONObject("data").optInt ("answer_times")
                        answerCountTv.text = answer_times.toString()
                        answerCountTv.setTextColor(Color.parseColor("#ff333333"))
                    } else {
                        answerCountTv.text = "—"
                        answerCountTv.setTextColor(Color.parseColor("#999999"))
                    }
                }

                override fun otherData(result: String?) {

                }

                override fun Failure(obj: Any?) {
                    answerCountTv.text = "—"
                    answerCountTv.setTextColor(Color.parseColor("#999999"))
                }
            },
            BaseMessageReciver()
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun loginState(loginEvent: LoginEvent?) {

        bindViewHolder(ComponentItem())

    }

    private fun getPoint(userInfo: UserInfo) {
        // Sends the token and user id with the fixed argument 2; as in getAnswerCount, a state of
        // false or a failure shows a grey dash, and a successful reply without integral shows 0.
        DataInvokeUtil.member_integral(
            userInfo.token,
            userInfo.userid,
            2,
            object : LoadNetworkBack<BaseMessageReciver>() {
                override fun Suceess(result: BaseMessageReciver) {
                    if (result.state) {
                        var integral = result.orginData.optJSONObject("data").optInt("integral")
                        pointTv.text = integral.toString()
                        pointTv.setTextColor(Color.parseColor("#ff333333"))
                    } else {
                        pointTv.text = "—"
                        pointTv.setTextColor(Color.parseColor("#999999"))
                    }
                }

                override fun otherData(result: String) {

                }

                override fun Failure(obj: Any) {
                    pointTv.text = "—"
                    pointTv.setTextColor(Color.parseColor("#999999"))
                }
            },
            BaseMessageReciver()
        )
    }

}
