/*
 * Describes one tip-off as fastjson fills it from the list reply, and builds the grid cells its
 * row shows from its video and image lists. Each time either list is set, the grid is rebuilt from
 * both current lists, so the cells follow whatever fastjson or a caller set last. The grid and the
 * showAll flag are kept out of JSON in both directions.
 */
package com.ixnevex.model.baoliao.list.list;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixnevex.newsmodule.fragment.baoliao.model.detail.ImageGridItem;

import java.util.List;

/**
 * One tip-off (爆料) of the feed or the rank list, as fastjson reads it from the list reply: who
 * sent it, its text, counts and media (video entries are JSON texts, images are addresses).
 * baoNiaoMediaList holds the media as grid cells, the videos first.
 */
public class BaoNiaoListItem {

    private long id;
    private String uid;
    private int status;
    private String shareHtml;
    private int is_display;
    private String title;
    private String logo;
    private String avatar;
    private String nickName;
    private String addTime_format;
    private String content;
    private String catalogName;
    private int favorCount;
    private int hitCount;
    private List<String> video;
    private List<String> image;

    /**
     * Derived from video and image by makeMediaList, so it is never read from or written to JSON;
     * a value assigned here directly is replaced by the next call to a list setter.
     */
    @JSONField(serialize = false, deserialize = false)
    public List<ImageGridItem> baoNiaoMediaList;
    /** Whether the row's text is shown in full (kept while the row is recycled). */
    @JSONField(serialize = false, deserialize = false)
    public boolean showAll;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getShareHtml() {
        return shareHtml;
    }

    public void setShareHtml(String shareHtml) {
        this.shareHtml = shareHtml;
    }

    public int getIs_display() {
        return is_display;
    }

    public void setIs_display(int is_display) {
        this.is_display = is_display;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAddTime_format() {
        return addTime_format;
    }

    public void setAddTime_format(String addTime_format) {
        this.addTime_format = addTime_format;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    /**
     * Setting the list rebuilds the grid, but changing the returned list in place does not, so the
     * grid would keep showing the old media.
     */
    public void setVideo(List<String> video) {
        this.video = video;
        makeMediaList();
    }

    public List<String> getImage() {
        return image;
    }

    /**
     * Works like setVideo: the grid is rebuilt here as well, so once both setters have run it
     * matches both lists, whichever ran first.
     */
    public void setImage(List<String> image) {
        this.image = image;
        makeMediaList();
    }

    /**
     * Uses both fields as they are at the moment of the call; when only one setter has run, the
     * other field still holds its earlier value.
     */
    private void makeMediaList() {
        baoNiaoMediaList = ImageGridItem.of(video, image);
    }
}
