/*
 * Plain fields of the signed-in circle user, read and written through getters and setters, which
 * JHUserInfoManger's JSON mapping uses to store and restore it. The setters check nothing.
 */
package com.example.circleandburst.user;

/**
 * The circle module's signed-in user: id, nickname, token and points balance (redites).
 */
public class JHUserInfoBean {

    private String userid;
    private String nickname;
    private String token;
    /**
     * Points balance as a whole number; 0 when it is unset or absent from the stored JSON.
     */
    private int redites;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getRedites() {
        return redites;
    }

    public void setRedites(int redites) {
        this.redites = redites;
    }
}
