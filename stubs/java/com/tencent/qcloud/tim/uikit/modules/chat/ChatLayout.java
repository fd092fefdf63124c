// Stand-in for TUIKit: a plain chat screen, a title bar with the chat's name, the message area and the input row; no IM service behind it.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class ChatLayout extends LinearLayout {

    private TextView titleBar;
    private MessageLayout messageLayout;
    private InputLayout inputLayout;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        super(context);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the title bar, the message area and the input row. */
    public void initDefault() {
        removeAllViews();
        setOrientation(VERTICAL);
        titleBar = new TextView(getContext());
        messageLayout = new MessageLayout(getContext());
        inputLayout = new InputLayout(getContext());
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChatInfo(ChatInfo chatInfo) {
        // Only sets the title here; TUIKit's ChatLayout also loads the conversation's messages.
        this.chatInfo = chatInfo;
        titleBar.setText(chatInfo.getChatName());
    }


    public View getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** Leaves the chat: it no longer shows a conversation. */
    public void exitChat() {
        chatInfo = null;
    }

    /** The messages, with the avatars' corner radius and size in dp. */
    public static class MessageLayout extends LinearLayout {
        private int avatarRadius;
        private int[] avatarSize;

        MessageLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        /**
         * Stored only; nothing is drawn with it here, while TUIKit applies these to each message's
         * avatar.
         */
        public void setAvatarRadius(int radius) {
            avatarRadius = radius;
        }


        public void setAvatarSize(int[] size) {
            avatarSize = size;
        }

    }

    /** The text box with its send-file and more actions, each of which can be switched off. */
    public static class InputLayout extends LinearLayout {
        private final Button sendFile;
        private final Button more;

        InputLayout(Context context) {
            super(context);
            EditText text = new EditText(context);
            sendFile = new Button(context);
            sendFile.setText("+F");
            more = new Button(context);
            more.setText("+");
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(sendFile);
            addView(more);
        }

        public void disableSendFileAction(boolean disable) {
            sendFile.setVisibility(disable ? GONE : VISIBLE);
        }

        public void disableMoreInput(boolean disable) {
            more.setVisibility(disable ? GONE : VISIBLE);
        }
    }
}
