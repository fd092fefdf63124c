/*
 * Builds an article from its JSON with parse, keeping the raw object and its text next to the
 * fields it reads, and carries the article between screens as a Parcel. The nested author, poster
 * and column blocks are created only when the JSON holds them, so each can be null. Follow status
 * for IZiMeiTi2ListItemInfo is read and written through spider_user. The Parcel constructor
 * mirrors writeToParcel field by field; the raw object is rebuilt from its text on arrival, and
 * extendField is not carried.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixnevex.model.adaptor.IZiMeiTi2ListItemInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One article of a list or detail reply (news, video, live, link, ...), built from its JSON by
 * parse; the raw JSON stays in orginData and orginDataObject. Handed to detail screens.
 */
public class ArticleItem implements Parcelable, IZiMeiTi2ListItemInfo {

    /** The raw JSON of the item, as text and as object. */
    public String orginData;
    @JSONField(serialize = false)
    public JSONObject orginDataObject;
    /**
     * parse does not set this; it travels in the Parcel through Java serialization.
     */
    public ShowSwitch mShowSwitch;
    public boolean isFromTop;
    public boolean isBigImageStyle;
    /** What a list attaches to a row (ad results, a component); it does not travel in a Parcel. */
    @JSONField(serialize = false)
    public Object extendField;

    public String sdkFlag;
    public String sdkPara;
    public String Author;
    public String publishdate_format;
    public String sourceImage;
    public long commentCount;
    public long interactionCount;
    public String isComment;
    public CustomColumns customColumns;
    public SharePoster share_poster;
    public SpiderUser spider_user;

    /**
     * parse sets the fields below from keys of the same name, with two differences: dubbing and
     * shanShiPinVideoStyle come from isDubbing and isShanShiPinVideoStyle, and linkNews and
     * fromComponent change only through their setters.
     */
    private int id;
    private int type;
    private String title;
    private String url;
    private String logo;
    private String summary;
    private String content;
    private String referName;
    private String vid;
    private String referTarget;
    private int catalogId;
    private String htmlUrl;
    private String listPic;
    private String icon;
    /**
     * Holds whatever JSON value the tag key has (a string, a number, an object and so on), or null
     * when the key is absent.
     */
    private Object tag;
    private String appCustomParams;
    private boolean linkNews;
    private boolean fromComponent;
    private boolean dubbing;
    private boolean shanShiPinVideoStyle;

    public ArticleItem() {
    }

    /**
     * Precondition: json is not null, because its text is taken first. Missing string keys give ""
     * and missing numbers give 0, as org.json's opt methods return, so most fields are non-null
     * after parse.
     */
    public static ArticleItem parse(JSONObject json) {
        ArticleItem item = new ArticleItem();
        // Both the text and the same object are kept: the text is what the Parcel carries, and the
        // object lets other keys be read later without parsing again.
        item.orginData = json.toString();
        item.orginDataObject = json;
        item.id = json.optInt("id");
        item.type = json.optInt("type");
        item.title = json.optString("title");
        item.url = json.optString("url");
        item.logo = json.optString("logo");
        item.summary = json.optString("summary");
        item.content = json.optString("content");
        item.referName = json.optString("referName");
        item.vid = json.optString("vid");
        item.referTarget = json.optString("referTarget");
        item.catalogId = json.optInt("catalogId");
        item.htmlUrl = json.optString("htmlUrl");
        item.listPic = json.optString("listPic");
        item.icon = json.optString("icon");
        item.tag = json.opt("tag");
        item.appCustomParams = json.optString("appCustomParams");
        // Only the number 1 counts as true; 0, a missing key or any other number gives false.
        item.dubbing = json.optInt("isDubbing") == 1;
        item.shanShiPinVideoStyle = json.optInt("isShanShiPinVideoStyle") == 1;
        item.sdkFlag = json.optString("sdkFlag");
        item.sdkPara = json.optString("sdkPara");
        item.Author = json.optString("Author");
        item.publishdate_format = json.optString("publishdate_format");
        item.sourceImage = json.optString("sourceImage");
        item.commentCount = json.optLong("commentCount");
        item.interactionCount = json.optLong("interactionCount");
        item.isComment = json.optString("isComment");
        // Each nested block is created only when its key holds an object; otherwise the field
        // stays null, so readers must check it.
        JSONObject columns = json.optJSONObject("customColumns");
        if (columns != null) {
            item.customColumns = new CustomColumns();
            item.customColumns.listTag = columns.optString("listTag");
        }
        JSONObject poster = json.optJSONObject("share_poster");
        if (poster != null) {
            item.share_poster = new SharePoster();
            item.share_poster.type = poster.optString("type");
            item.share_poster.value = poster.optString("value");
        }
        JSONObject spider = json.optJSONObject("spider_user");
        if (spider != null) {
            item.spider_user = new SpiderUser();
            item.spider_user.userId = spider.optString("userId");
            // isAttention is 1 when the user follows the author and 0 otherwise, as
            // IZiMeiTi2ListItemInfo expects.
            item.spider_user.isAttention = spider.optInt("isAttention");
        }
        return item;
    }

    /**
     * Text that is not a JSON object gives an empty item.
     */
    public static ArticleItem parse(String json) {
        // Text that does not parse as a JSON object gives a fresh item with every field at its
        // Java default (null, 0 or false), so callers never get null back.
        try {
            return parse(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArticleItem();
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes; a change of order or type in one method
     * must also be made in the other, or later fields read the wrong bytes.
     */
    protected ArticleItem(Parcel in) {
        orginData = in.readString();
        // The object itself is not parcelled. It is parsed again from the text, and it stays null
        // when the text is empty or does not parse.
        if (!TextUtils.isEmpty(orginData)) {
            try {
                orginDataObject = new JSONObject(orginData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mShowSwitch = (ShowSwitch) in.readSerializable();
        isFromTop = in.readByte() != 0;
        isBigImageStyle = in.readByte() != 0;
        sdkFlag = in.readString();
        sdkPara = in.readString();
        Author = in.readString();
        publishdate_format = in.readString();
        sourceImage = in.readString();
        commentCount = in.readLong();
        interactionCount = in.readLong();
        isComment = in.readString();
        customColumns = (CustomColumns) in.readSerializable();
        share_poster = (SharePoster) in.readSerializable();
        spider_user = (SpiderUser) in.readSerializable();
        id = in.readInt();
        type = in.readInt();
        title = in.readString();
        url = in.readString();
        logo = in.readString();
        summary = in.readString();
        content = in.readString();
        referName = in.readString();
        vid = in.readString();
        referTarget = in.readString();
        catalogId = in.readInt();
        htmlUrl = in.readString();
        listPic = in.readString();
        icon = in.readString();
        // The tag is read back with this class's loader, the counterpart of writeValue in
        // writeToParcel.
        tag = in.readValue(getClass().getClassLoader());
        appCustomParams = in.readString();
        linkNews = in.readByte() != 0;
        fromComponent = in.readByte() != 0;
        dubbing = in.readByte() != 0;
        shanShiPinVideoStyle = in.readByte() != 0;
    }

    /**
     * Writes every field except orginDataObject, which is rebuilt from orginData, and extendField,
     * which is lost when the item crosses screens.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orginData);
        // ShowSwitch and the three nested blocks go through Java serialization, which is why the
        // nested classes implement Serializable.
        dest.writeSerializable(mShowSwitch);
        dest.writeByte((byte) (isFromTop ? 1 : 0));
        dest.writeByte((byte) (isBigImageStyle ? 1 : 0));
        dest.writeString(sdkFlag);
        dest.writeString(sdkPara);
        dest.writeString(Author);
        dest.writeString(publishdate_format);
        dest.writeString(sourceImage);
        dest.writeLong(commentCount);
        dest.writeLong(interactionCount);
        dest.writeString(isComment);
        dest.writeSerializable(customColumns);
        dest.writeSerializable(share_poster);
        dest.writeSerializable(spider_user);
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(logo);
        dest.writeString(summary);
        dest.writeString(content);
        dest.writeString(referName);
        dest.writeString(vid);
        dest.writeString(referTarget);
        dest.writeInt(catalogId);
        dest.writeString(htmlUrl);
        dest.writeString(listPic);
        dest.writeString(icon);
        dest.writeValue(tag);
        dest.writeString(appCustomParams);
        dest.writeByte((byte) (linkNews ? 1 : 0));
        dest.writeByte((byte) (fromComponent ? 1 : 0));
        dest.writeByte((byte) (dubbing ? 1 : 0));
        dest.writeByte((byte) (shanShiPinVideoStyle ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel in) {
            return new ArticleItem(in);
        }

        @Override
        public ArticleItem[] newArray(int size) {
            return new ArticleItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Narrows to int by dropping the high bits: 5 stays 5, but 4294967301 becomes 5.
     */
    public void setId(long id) {
        this.id = (int) id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReferName() {
        return referName;
    }

    public String getVid() {
        return vid;
    }

    public String getReferTarget() {
        return referTarget;
    }

    public void setReferTarget(String referTarget) {
        this.referTarget = referTarget;
    }

    /**
     * Precondition: referTarget is a decimal number. parse gives "" for a missing key, and "" or
     * any other non-number throws NumberFormatException. The method is kept out of fastjson
     * output, so serializing the item does not call it.
     */
    @JSONField(serialize = false)
    public long getReferTargetLong() {
        return Long.parseLong(referTarget);
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getListPic() {
        return listPic;
    }

    public Object getTag() {
        return tag;
    }

    public String getAppCustomParams() {
        return appCustomParams;
    }

    public void setAppCustomParams(String appCustomParams) {
        this.appCustomParams = appCustomParams;
    }

    public String getSdkFlag() {
        return sdkFlag;
    }

    public boolean isLinkNews() {
        return linkNews;
    }

    public void setLinkNews(boolean linkNews) {
        this.linkNews = linkNews;
    }

    public boolean getFromComponent() {
        return fromComponent;
    }

    public void setFromComponent(boolean fromComponent) {
        this.fromComponent = fromComponent;
    }

    public boolean isDubbing() {
        return dubbing;
    }

    public boolean isShanShiPinVideoStyle() {
        return shanShiPinVideoStyle;
    }

    /**
     * Kept out of fastjson output, like the field itself.
     */
    @JSONField(serialize = false)
    public Object getExtendField() {
        return extendField;
    }

    public SpiderUser getSpider_user() {
        return spider_user;
    }

    /**
     * The author of the article, when it comes from a followable author.
     */
    @JSONField(serialize = false)
    @Override
    public String getSpiderId() {
        // Returns null otherwise, for example when parse found no spider_user object.
        return spider_user != null ? spider_user.userId : null;
    }

    @Override
    public void setSpiderStatus(int status) {
        // Without an author block the status has nowhere to go and is dropped, so getSpiderStatus
        // keeps returning 0.
        if (spider_user != null) {
            spider_user.isAttention = status;
        }
    }

    @JSONField(serialize = false)
    @Override
    public int getSpiderStatus() {
        // An article without an author block reads as not followed (0).
        return spider_user != null ? spider_user.isAttention : 0;
    }

    /** Custom columns of the article; listTag replaces the type label of the row. */
    public static class CustomColumns implements Serializable {
        public String listTag;
    }

    /** What a share poster shows for the article: type "pic" is an image URL, else text. */
    public static class SharePoster implements Serializable {
        /**
         * parse reads both as strings from share_poster; each is "" when its key is absent but the
         * block is present.
         */
        public String type;
        public String value;
    }

    /** The followable author of the article and whether the user follows it (1) or not (0). */
    public static class SpiderUser implements Serializable {
        public String userId;
        public int isAttention;
    }
}
