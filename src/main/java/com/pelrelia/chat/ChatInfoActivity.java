/*
 * Opens a one-to-one Tencent IM chat screen. It copies the peer id, display name, conversation
 * type and pin flag from the launching intent into a ChatInfo, hands that to the ChatLayout and
 * adjusts the layout's title bar, avatars and input options. At the same time it asks
 * TIMFriendshipManager for user profiles and sets the activity title to the peer's nickname,
 * falling back to the intent's chatName. messageUserId and title are kept in fields because the
 * asynchronous profile callback reads them after initView has returned. onDestroy leaves the chat
 * through exitChat.
 */
package com.pelrelia.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatInfoActivity extends BaseBackActivity {

    private ChatLayout chatLayout;
    /**
     * Peer id from the "messageUserId" extra; the profile callback matches returned profiles
     * against it.
     */
    String messageUserId;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_chat_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Fallback title from the "chatName" extra; it may be null when the extra is absent.
     */
    String title;
    private void initView() {
        chatLayout = findViewById(R.id.chat_layout);

        chatLayout.initDefault();
        ChatInfo chatInfo = new ChatInfo();
        // Any exception while reading the extras, such as a ClassCastException when "type" is not
        // a TIMConversationType, is only printed. The ChatInfo keeps the fields set before the
        // failure, and the chat is still opened.
        try {
            Intent intent = getIntent();

            messageUserId = intent.getStringExtra("messageUserId");
            chatInfo.setId(messageUserId);
            title = intent.getStringExtra("chatName");
            chatInfo.setChatName(title);
            chatInfo.setType((TIMConversationType)intent.getSerializableExtra("type"));
            chatInfo.setTopChat(intent.getBooleanExtra("isTopChat", false));

        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取用户资料并设置标题
        getImUserInfo(chatInfo);
        //设置ChatInfo
        chatLayout.setChatInfo(chatInfo);
        // The layout's own title bar is hidden, so the activity title set by getImUserInfo is the
        // one the user sees.
        chatLayout.getTitleBar().setVisibility(View.GONE);
        chatLayout.getMessageLayout().setAvatarRadius(90);
        // One value from dimen44, converted through DisplayUtil.px2dip, is used for both avatar
        // width and avatar height.
        int defaultAvatarSize = DisplayUtil.px2dip(this, getResources().getDimension(R.dimen.dimen44));
        chatLayout.getMessageLayout().setAvatarSize(new int[]{defaultAvatarSize, defaultAvatarSize});
        chatLayout.getInputLayout().disableSendFileAction(true);
        chatLayout.getInputLayout().disableMoreInput(false);
    }

    /**
     * Requests two profiles: the peer's first, then the signed-in user's chat id from UserInfo.
     * The callback looks only for the peer's profile.
     */
    private void getImUserInfo(ChatInfo chatInfo) {
        List<String> imUserIds = new ArrayList<>();
        imUserIds.add(chatInfo.getId());
        imUserIds.add(UserInfo.getUserInfo(this).getUser_chat_id());

        TIMFriendshipManager.getInstance().getUsersProfile(imUserIds, true, new TIMValueCallBack<List<TIMUserProfile>>() {//获取用户信息
            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "TIMFriendshipManager onError  "+code+" "+desc);
                // On error the title falls back to the intent's chatName.
                setTitle(title);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                Log.d(TAG, "TIMFriendshipManager onSuccess ");
                if (timUserProfiles != null) {

                    for (TIMUserProfile profile : timUserProfiles) {
                        // The first profile whose identifier equals messageUserId wins, even if
                        // its nickname is empty. For example, with [self, peer] returned, self is
                        // skipped and the peer's nickname becomes the title.
                        if (profile.getIdentifier().equals(messageUserId)) {
                            setTitle(profile.getNickName());
                            return;
                        }
                    }
                }
                // Reached when the list is null or no profile matched, so the intent's chatName is
                // used.
                setTitle(title);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Leaves the conversation in the ChatLayout before the base class destroys the activity.
        chatLayout.exitChat();
        super.onDestroy();
    }

}
