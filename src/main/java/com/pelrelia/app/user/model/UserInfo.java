/*
 * Holds one user's fields and keeps one copy of them in the private preferences file
 * "pelrelia_user" under the key "user", as fastjson text. Each static read parses that text into a
 * new object, so changes to an instance stay unsaved until saveUserInfo writes it, and after
 * loginOut every read gives an empty user.
 */
package com.pelrelia.app.user.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * The signed-in user, kept as JSON in SharedPreferences; an empty (logged-out) user until a sign-in
 * stores one.
 */
public class UserInfo {

    static final String PREFS = "pelrelia_user";
    static final String KEY_USER = "user";

    private String userid;
    private String token;
    private String username;
    private String nickname;
    private String avatar;
    private String mobile;
    private String platform;
    private String invitationCode;
    private String user_chat_id;
    private String spider_userid;
    private String cmsAccessToken;
    /** The sign-in reply as the server sent it. */
    private String originData;

    /** The stored user, or a logged-out one. */
    public static UserInfo getUserInfo(Context context) {
        // A missing key gives null, which is handled like an empty string: a fresh UserInfo with
        // every field null.
        String json = prefs(context).getString(KEY_USER, null);
        if (TextUtils.isEmpty(json)) {
            return new UserInfo();
        }
        return JSON.parseObject(json, UserInfo.class);
    }

    public static boolean isLogin(Context context) {
        // Reads and parses the stored user on each call; with nothing stored, the empty user has
        // no id, so this gives false.
        return getUserInfo(context).isLogin();
    }

    /** Stores the signed-in user. */
    public static void saveUserInfo(Context context, UserInfo userInfo) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getUserInfo right after this already sees this user.
        prefs(context).edit().putString(KEY_USER, JSON.toJSONString(userInfo)).apply();
    }

    /** Forgets the stored user. */
    public static void loginOut(Context context) {
        // Once the key is gone, getUserInfo falls back to an empty user, and both isLogin methods
        // return false.
        prefs(context).edit().remove(KEY_USER).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Every static helper goes through here, so all of them read and write the same file.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Signed in: the server gave this user an id and a token. */
    public boolean isLogin() {
        // Both must be non-empty: userid "42" with a null or empty token gives false, as does a
        // token with no id.
        return !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(token);
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getUser_chat_id() {
        return user_chat_id;
    }

    public void setUser_chat_id(String user_chat_id) {
        this.user_chat_id = user_chat_id;
    }

    public String getSpider_userid() {
        return spider_userid;
    }

    public void setSpider_userid(String spider_userid) {
        this.spider_userid = spider_userid;
    }

    public String getCmsAccessToken() {
        return cmsAccessToken;
    }

    public void setCmsAccessToken(String cmsAccessToken) {
        this.cmsAccessToken = cmsAccessToken;
    }

    public String getOriginData() {
        return originData;
    }

    public void setOriginData(String originData) {
        this.originData = originData;
    }
}
