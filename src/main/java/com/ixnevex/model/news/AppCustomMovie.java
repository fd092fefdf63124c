/*
 * Holds a movie's display and sharing details as eight string fields, set and read through plain
 * getters and setters, and carries them between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, enName first and
 * isStudyContent last, because a parcel is read back by position and not by name. CREATOR is the
 * entry point Android uses to rebuild an instance from such a parcel.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

public class AppCustomMovie implements Parcelable {

    private String enName;//片名
    private String year;//年份
    private String mvTime;//上映时间
    private String shareThumbnail;//分享时候用的图片
    private String shareTitle;//分享标题
    private String shareSummary;//分享摘要
    private String audioplayerImagePath;//音频播放器图片地址
    /**
     * Stored as a String, so callers compare against the text "1" or "0" rather than a number.
     */
    private String isStudyContent;//是否已经存在学习库   1： 已存在 0 ： 不存在

    public String getShareThumbnail() {
        return shareThumbnail;
    }

    public void setShareThumbnail(String shareThumbnail) {
        this.shareThumbnail = shareThumbnail;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getIsStudyContent() {
        return isStudyContent;
    }

    public void setIsStudyContent(String isStudyContent) {
        this.isStudyContent = isStudyContent;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMvTime() {
        return mvTime;
    }

    public void setMvTime(String mvTime) {
        this.mvTime = mvTime;
    }

    public String getAudioplayerImagePath() {
        return audioplayerImagePath;
    }

    public void setAudioplayerImagePath(String audioplayerImagePath) {
        this.audioplayerImagePath = audioplayerImagePath;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and there are no file descriptors to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.enName);
        dest.writeString(this.year);
        dest.writeString(this.mvTime);
        dest.writeString(this.shareThumbnail);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareSummary);
        dest.writeString(this.audioplayerImagePath);
        dest.writeString(this.isStudyContent);
    }

    /**
     * Lets code build an empty instance and fill it through setters, alongside the protected
     * Parcel constructor.
     */
    public AppCustomMovie() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Because every field is a String, swapping
     * two lines would not fail; it would silently move values into the wrong fields.
     */
    protected AppCustomMovie(Parcel in) {
        this.enName = in.readString();
        this.year = in.readString();
        this.mvTime = in.readString();
        this.shareThumbnail = in.readString();
        this.shareTitle = in.readString();
        this.shareSummary = in.readString();
        this.audioplayerImagePath = in.readString();
        this.isStudyContent = in.readString();
    }

    public static final Parcelable.Creator<AppCustomMovie> CREATOR = new Parcelable.Creator<AppCustomMovie>() {
        @Override
        public AppCustomMovie createFromParcel(Parcel source) {
            return new AppCustomMovie(source);
        }

        @Override
        public AppCustomMovie[] newArray(int size) {
            return new AppCustomMovie[size];
        }
    };
}
