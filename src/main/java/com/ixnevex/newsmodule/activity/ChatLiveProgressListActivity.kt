/*
 * Shows the day-by-day program schedule of the audio live channel passed in the intent, and lets
 * the user switch days, start a program, toggle playback or share. onCreate reads the intent
 * extras and fills the header views. It then requests the schedule through
 * VideoLiveProgramListInvoker, whose result lands in ProgramListCallBack, and binds
 * AudioLivePlayService so serviceBinder can report play state. Both adapters draw from
 * programListItems: choosing a day loads that day's programs into the program adapter. Play and
 * toggle commands go out as local broadcasts, and the binder is only read for isPlay.
 */
package com.ixnevex.newsmodule.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.assembly.views.GlideRoundTransform
import com.ixnevex.model.activity.SwipeBackFragmentActivity
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.model.news.LiveProgramListReciver
import com.ixnevex.model.news.ProgramListItem
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.ixnevex.newsmodule.interfaces.DataInitCall
import com.ixnevex.newsmodule.service.AbsAudioPlayService
import com.ixnevex.newsmodule.service.AudioLivePlayService
import com.ixnevex.newsmodule.utils.ShareGridPopUtils
import com.ixnevex.newsmodule.utils.ToastUtil
import com.ixnevex.newsmodule.utils.VideoLiveProgramListInvoker
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

class ChatLiveProgressListActivity : SwipeBackFragmentActivity(), DataInitCall {
    var liveProgramListInvoker: VideoLiveProgramListInvoker? = null
    var programListCallBack: ProgramListCallBack? = null
    /**
     * Indexed by date-adapter position; stays empty until ProgramListCallBack.success replaces it,
     * so any index lookup before that would fail.
     */
    var programListItems: List<LiveProgramListReciver.ProgramWeekItem> = ArrayList()
    private var dateAdapter: ChatLiveProgramDateAdapter? = null
    private var proAdapter: ChatLiveProgramListAdapter? = null
    var articleItem: ArticleItem? = null
    /**
     * Both are 0 when the intent lacks the extra. They are copied into proAdapter, and a positive
     * startLong picks which day is selected once the schedule arrives.
     */
    var startLong: Long = 0
    var endLong: Long = 0
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; the play toggle does
     * nothing while it is null.
     */
    var serviceBinder: AbsAudioPlayService.AudioPlayBinder? = null
    //音频播放服务连接
    private var audioServiceConnect: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            serviceBinder = service as AbsAudioPlayService.AudioPlayBinder
        }

        override fun onServiceDisconnected(name: ComponentName) {
            serviceBinder = null
        }

    }
    /**
     * Starts from the "isPlay" extra (false if absent) and is refreshed from the service after
     * each toggle; it only decides which icon is shown.
     */
    var isPlay = true

    /**
     * Called back through DataInitCall, since the date adapter's call is set to this activity;
     * position must be a valid index into programListItems. After loading that day's programs, a
     * smooth scroll is issued for every item in the LIVE state, so with several, later scrolls
     * follow earlier ones.
     */
    override fun onInitSelect(position: Int) {
        var programList = programListItems[position].programList
        proAdapter?.setData(programList)
        proAdapter?.notifyDataSetChanged()
        programList?.forEachIndexed { i, audioProgramItem ->
            if (ProgramListItem.getItemState(audioProgramItem) == ProgramListItem.GuideItemState.LIVE) {
                findViewById<RecyclerView>(R.id.programList)?.smoothScrollToPosition(i)
            }
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.chat_live_progress_activity
    }

    override fun getStatusBarColor(): Int {
        // Requires the intent to carry extras, as !! throws otherwise; a missing "COLOR" key
        // yields 0.
        return intent.extras!!.getInt("COLOR")
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        articleItem = intent.extras?.getParcelable("data")
        val mainColor = intent.extras!!.getInt("COLOR")
        isPlay = intent.extras!!.getBoolean("isPlay")
        startLong = intent.extras!!.getLong("START_LONG")
        endLong = intent.extras!!.getLong("END_LONG")

        findViewById<ImageView>(R.id.bgImage).setBackgroundColor(mainColor)

        GlideUtils.loadUrl(articleItem?.getLogo(), findViewById(R.id.logo), null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, false, GlideRoundTransform(this, 12f))
        GlideUtils.loadUrl(articleItem?.getLogo(), findViewById(R.id.playingLogo), null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, false, GlideRoundTransform(this, 12f))
        findViewById<TextView>(R.id.audioTitle).setText(articleItem?.getTitle())
        findViewById<TextView>(R.id.audioTitleB).setText(articleItem?.getTitle())
        findViewById<TextView>(R.id.anchor).setText("主播：${articleItem?.Author}")
        findViewById<TextView>(R.id.summary).setText(articleItem?.getSummary())
        findViewById<TextView>(R.id.source).setText("来源：${articleItem?.getReferName()}")
        findViewById<TextView>(R.id.sourceB).setText("来源：${articleItem?.getReferName()}")
        programListCallBack = ProgramListCallBack()
        liveProgramListInvoker = VideoLiveProgramListInvoker(programListCallBack)
        // The schedule is not used here; it comes back through programListCallBack's success or
        // fault.
        liveProgramListInvoker?.getLiveVideoProgramList(articleItem?.getVid())
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            finish()
        }

        // BIND_AUTO_CREATE starts the service if needed, but the binder arrives later in
        // onServiceConnected, so serviceBinder is still null right after this call.
        bindService(Intent(this, AudioLivePlayService::class.java), audioServiceConnect, Context.BIND_AUTO_CREATE)
        findViewById<RecyclerView>(R.id.programDateList).apply {
            layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(this@ChatLiveProgressListActivity, false)
            dateAdapter = ChatLiveProgramDateAdapter(this@ChatLiveProgressListActivity)
            dateAdapter?.call = this@ChatLiveProgressListActivity
            adapter = dateAdapter
        }
        dateAdapter!!.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener {
            override fun onItemClick(position: Int, isLongClick: Boolean, adapter: BaseRecyclerAdapter<Any?>) {
                // Clicking the day already selected does nothing; otherwise the program list is
                // swapped for that day and the time bounds are reapplied.
                if (!(position == dateAdapter!!.selectedIndex)) {
                    dateAdapter!!.selectedIndex = position
                    proAdapter?.setData(programListItems[position].programList)
                    proAdapter?.startLong = startLong
                    proAdapter?.endLong = endLong
                    proAdapter?.notifyDataSetChanged()
                }
            }
        })
        findViewById<RecyclerView>(R.id.programList).apply {
            layoutManager = LinearLayoutManager(this@ChatLiveProgressListActivity)
            // This color comes from the server config and shadows the intent's COLOR used for the
            // background image.
            val mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this@ChatLiveProgressListActivity).mainColor
            proAdapter = ChatLiveProgramListAdapter(this@ChatLiveProgressListActivity, mainColor)
            proAdapter?.startLong = startLong
            proAdapter?.endLong = endLong
            adapter = proAdapter
        }
        proAdapter!!.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener {
            override fun onItemClick(position: Int, isLongClick: Boolean, adapter: BaseRecyclerAdapter<Any?>) {
                var item = proAdapter!!.getItem(position)
                // Programs not yet started are refused with a toast; live and past programs are
                // sent to the player as a PLAY_ACTION broadcast carrying the item, and the
                // activity closes.
                if (ProgramListItem.GuideItemState.COMING_SOON == ProgramListItem.getItemState(item)) {
                    ToastUtil.show(this@ChatLiveProgressListActivity, "还没到播放时间")
                    return
                }
                val intent = Intent()
                intent.action = AbsAudioPlayService.PLAY_ACTION
                intent.putExtra("data", item as Serializable?)
                LocalBroadcastManager.getInstance(this@ChatLiveProgressListActivity).sendBroadcast(intent)
                finish()
            }

        })
        if (!isPlay) {
            findViewById<ImageView>(R.id.image_toggle_audio_play).setImageResource(R.drawable.chat_audio_play)
        } else {
            findViewById<ImageView>(R.id.image_toggle_audio_play).setImageResource(R.drawable.chat_audio_pause)
        }
        findViewById<ImageView>(R.id.image_toggle_audio_play).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The broadcast is only sent while bound, because the follow-up icon refresh reads
                // the state from the binder.
                if (serviceBinder != null) {
                    val intent = Intent()
                    intent.action = AbsAudioPlayService.TOGGLE_ACTION
                    LocalBroadcastManager.getInstance(this@ChatLiveProgressListActivity).sendBroadcast(intent)

                    //稍后按服务的播放状态刷新按钮
                    findViewById<ImageView>(R.id.image_toggle_audio_play).isClickable = false
                    // The 300 ms wait gives the service time to handle the toggle broadcast before
                    // isPlay is queried; reading at once could show the old state.
                    findViewById<ImageView>(R.id.image_toggle_audio_play).postDelayed(object : Runnable {
                        override fun run() {
                            findViewById<ImageView>(R.id.image_toggle_audio_play).isClickable = true
                            // The click check runs before the delay, so the service may have
                            // disconnected by now; the icon is then left as it is.
                            if (serviceBinder == null) return
                            isPlay = serviceBinder!!.isPlay()
                            if (!isPlay) {
                                findViewById<ImageView>(R.id.image_toggle_audio_play).setImageResource(R.drawable.chat_audio_play)
                            } else {
                                findViewById<ImageView>(R.id.image_toggle_audio_play).setImageResource(R.drawable.chat_audio_pause)
                            }
                        }
                    }, 300)
                }
            }
        })
        findViewById<View>(R.id.shareBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Shares the channel's article with an empty CatalogItem, anchored to the window's
                // decor view.
                ShareGridPopUtils.show(this@ChatLiveProgressListActivity, articleItem, CatalogItem(), false, false, this@ChatLiveProgressListActivity.window.decorView)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the bindService call in onCreate, so each bind is released when the activity
        // is destroyed.
        unbindService(audioServiceConnect)
    }

    inner class ProgramListCallBack : DataInvokeCallBack<LiveProgramListReciver> {
        override fun success(data: LiveProgramListReciver) {
            // The list is stored before the empty check, so with an empty result the date adapter
            // keeps whatever data it had while onInitSelect and clicks index the new empty list.
            programListItems = data.programListItems
            if (programListItems.isEmpty()) {
                ToastUtil.showCustomView(this@ChatLiveProgressListActivity, R.string.no_audioprogramlist)
                return
            }
            dateAdapter?.setData(data.programListItems)
            // The pattern turns a millisecond time into an eight-digit year-month-day key in the
            // device time zone; setSelectedDay matches a day by this key.
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)

            // With a positive startLong the day containing that moment is selected; with 0 (extra
            // absent) the current day is selected.
            val curDay = if (startLong > 0) sdf.format(startLong) else sdf.format(System.currentTimeMillis())

            dateAdapter?.setSelectedDay(curDay)
        }

        override fun fault(data: Any) {
            // Failure is only logged, so the schedule stays empty and no message is shown.
            Log.d(TAG, "get audio live programlist failed:$data")
        }

    }

}
