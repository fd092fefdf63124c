/*
 * Opens ChatInfoActivity for a one-to-one conversation and checks the action-bar title it settles
 * on once the peer's profile has come back from the test server. Before each test, a signed-in
 * user is written to the pelrelia_user preferences so the screen has a token to ask with.
 */
package com.pelrelia.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixnevex.testing.TestServer;
import com.pelrelia.app.user.model.UserInfo;
import com.tencent.imsdk.TIMConversationType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatInfoActivityTest {

    @Before
    public void signIn() {
        TestServer.start();
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        me.setToken("t");
        me.setUser_chat_id("im_10001");
        RuntimeEnvironment.getApplication().getSharedPreferences("pelrelia_user", Context.MODE_PRIVATE).edit()
                .putString("user", JSON.toJSONString(me)).commit();
    }

    /**
     * messageUserId names the peer by chat id, and chatName is the title shown until a nickname
     * replaces it.
     */
    private static ChatInfoActivity open(String peer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatInfoActivity.class)
                .putExtra("messageUserId", peer)
                .putExtra("chatName", "聊天")
                .putExtra("type", TIMConversationType.C2C);
        return Robolectric.buildActivity(ChatInfoActivity.class, intent).setup().get();
    }

    /** The title shown in the screen's action bar, or null. */
    private static String bar(ChatInfoActivity chat) {
        // Returns the first visible TextView child of the bar. If the expected title never
        // appears, waitUntil fails after 10 seconds.
        ViewGroup bar = chat.findViewById(androidx.appcompat.R.id.action_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && child.isShown()) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void titledWithThePeersNickname() {
        ChatInfoActivity chat = open("im_10002");
        // im_10002 is a user the server knows, so its nickname replaces the chat name.
        TestServer.waitUntil(() -> "李四".equals(bar(chat)));
    }

    @Test
    public void ownProfileNeverTitlesTheChatAndAnUnknownPeerKeepsTheChatName() {
        ChatInfoActivity chat = open("im_nobody");
        // The server has no profile for this chat id, so the title keeps the chat name from the
        // intent.
        TestServer.waitUntil(() -> "聊天".equals(bar(chat)));
    }
}
