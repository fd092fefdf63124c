/*
 * Holds one user record for a list: ids, nickname, two image URLs, a fan count, a description,
 * attribute strings and an attention flag, each behind a plain getter and setter. The three
 * IZiMeiTi2ListItemInfo methods share this state: the generic id is userId and the integer status
 * is the attention flag shown as 0 or 1. A change through either the bean accessors or the
 * interface methods is seen by the other.
 */
package com.ixnevex.newsmodule.guanzhu;

import com.ixnevex.model.adaptor.IZiMeiTi2ListItemInfo;

import java.util.List;

public class PageRecords implements IZiMeiTi2ListItemInfo{
    private String userId;
    private String userNickName;
    private String userImage;
    private String authorIconUrl;
    private int fansNumber;
    private String description;
    private List<String> attributes;
    private boolean attention;

    public void setUserId(String userId){
        this.userId = userId;
    }
    public String getUserId(){
        return this.userId;
    }
    public void setUserNickName(String userNickName){
        this.userNickName = userNickName;
    }
    public String getUserNickName(){
        return this.userNickName;
    }
    public void setUserImage(String userImage){
        this.userImage = userImage;
    }
    public String getUserImage(){
        return this.userImage;
    }
    public void setAuthorIconUrl(String authorIconUrl){
        this.authorIconUrl = authorIconUrl;
    }
    public String getAuthorIconUrl(){
        return this.authorIconUrl;
    }
    public void setFansNumber(int fansNumber){
        this.fansNumber = fansNumber;
    }
    public int getFansNumber(){
        return this.fansNumber;
    }
    public void setDescription(String description){
        this.description = description;
    }
    public String getDescription(){
        return this.description;
    }
    public void setAttributes(List<String> attributes){
        this.attributes = attributes;
    }
    public List<String> getAttributes(){
        return this.attributes;
    }
    public void setAttention(boolean attention){
        this.attention = attention;
    }
    public boolean getAttention(){
        return this.attention;
    }

    @Override
    public String getSpiderId() {
        return userId;
    }

    @Override
    public void setSpiderStatus(int status) {
        // Only status 1 sets attention to true; 0, 2 or a negative value all clear it, so after
        // setSpiderStatus(2), getSpiderStatus returns 0.
        this.attention = status==1;
    }

    @Override
    public int getSpiderStatus() {
        return attention?1:0;
    }
}
