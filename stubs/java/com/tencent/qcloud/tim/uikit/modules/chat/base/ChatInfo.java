// Stand-in for TUIKit: what a chat is with, its peer id, name, conversation type and pin flag.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversationType;

public class ChatInfo {

    private String id;
    private String chatName;
    private TIMConversationType type = TIMConversationType.C2C;
    private boolean topChat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }


    public void setType(TIMConversationType type) {
        this.type = type;
    }


    public void setTopChat(boolean topChat) {
        this.topChat = topChat;
    }
}
