/*
 * Holds one tip-off as fastjson fills it from the detail reply, through the no-argument
 * constructor and the setters, and hands it back through the getters. Each field stays null or
 * zero until its setter runs, so a key the reply lacks leaves it at that value.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model.mine;

import java.util.List;

/**
 * A tip-off as the detail reply gives it (fastjson): its sender, text, counts and media; each
 * video entry is the JSON text of the video (poster and addresses).
 */
public class BaoLiaoMeta {

    /**
     * A long, unlike uid, which is kept as text.
     */
    private long id;
    private String uid;
    private String title;
    private String content;
    private String nickName;
    private String avatar;
    /**
     * The add time as the reply formats it; nothing here parses or reformats it.
     */
    private String addTime_format;
    private String catalogName;
    /**
     * Both counts stay 0 when the reply omits them.
     */
    private int favorCount;
    private int hitCount;
    /**
     * Each entry is a whole JSON text, not an address; ImageGridItem.of reads its "poster" and
     * gives an empty-path cell to an entry that does not parse. Null when the reply has no videos.
     */
    private List<String> video;
    /**
     * Image addresses as given; ImageGridItem.of puts them after the video cells and skips the
     * list when it is null.
     */
    private List<String> image;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddTime_format() {
        return addTime_format;
    }

    public void setAddTime_format(String addTime_format) {
        this.addTime_format = addTime_format;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(int favorCount) {
        this.favorCount = favorCount;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public List<String> getVideo() {
        return video;
    }

    public void setVideo(List<String> video) {
        this.video = video;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }
}
