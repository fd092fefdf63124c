/*
 * Describes how a list item is laid out: type holds one of the style constants below and imgPath
 * holds the image paths it shows. Instances travel as a Parcelable that writes type and then the
 * path list, and the Parcel constructor reads them back in the same order.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CMSFieldStyle implements Parcelable {

    //无样式  1大图模式  2多图模式  3文字模式
    // 4 视频封面模式
    // 5 专题内容

    public final static int None = 0;
    public final static int BigImgMode = 1;
    public final static int MultipleImg = 2;
    public final static int OnlyTitle = 3;
    public final static int OnlyImage = 4;
    public final static int TopicPullMore = 5;
    // 小制作以及小专题模式
    public final static int Small_Special_Topic = 6;

    public final static int BigImage16_9 = 7; //列表图片改成16:9标准
    public final static int TOPIC_FACTORY_1 = 8; //专题工厂1（外链到h5页面）
    public final static int TOPIC_FACTORY_2 = 9;  //专题工厂2（原生）

    /**
     * Starts at None (0); there is no setter, so code assigns this public field directly.
     */
    public int type = 0;
    public ArrayList<String > imgPath = new ArrayList<>();

    public CMSFieldStyle() {

    }

    public int getType() {
        return type;
    }

    public ArrayList<String> getImgPath() {
        return imgPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // writeStringList here and createStringArrayList in the Parcel constructor form a matched
        // pair, so changing one side requires changing the other.
        dest.writeStringList(this.imgPath);
    }

    protected CMSFieldStyle(Parcel in) {
        this.type = in.readInt();
        this.imgPath = in.createStringArrayList();
    }

    public static final Parcelable.Creator<CMSFieldStyle> CREATOR = new Parcelable.Creator<CMSFieldStyle>() {
        @Override
        public CMSFieldStyle createFromParcel(Parcel source) {
            return new CMSFieldStyle(source);
        }

        @Override
        public CMSFieldStyle[] newArray(int size) {
            return new CMSFieldStyle[size];
        }
    };
}
