/*
 * Binds search results through BaseQuickAdapter's convert, picking one of two overlaid layout
 * styles from the server config's isRound flag. Style one has a rounded image and style two square
 * corners, and each style has its own tag, date, source, hit and comment views. Both branches
 * apply the same rules: a content-type label, a play icon for video, a picture count for
 * galleries, a title with each match of keyWord wrapped in a font tag of the configured colour,
 * and a date and source shown as GlobalSwitch allows. keyWord and type are public fields that the
 * caller sets before items are bound.
 */
package com.ixnevex.appfactory.adaptor;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.model.SearchByesitem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.GlobalSwitch;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：搜索结果适配器
 */
public class SearchResultAdapter extends BaseQuickAdapter<SearchByesitem, BaseViewHolder> {
    /**
     * Search term to highlight. It must be non-null when rows bind, since parseSearchKwData calls
     * replace on it.
     */
    public String keyWord;
    /**
     * Search category filter. When it is empty the type tag may show, and the value "5" forces the
     * play icon on for every row.
     */
    public String type;

    public SearchResultAdapter(int layoutResId, @Nullable List<SearchByesitem> data) {
        super(layoutResId, data);
    }

    public SearchResultAdapter(@Nullable List<SearchByesitem> data) {
        super(data);
    }

    public SearchResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, SearchByesitem item) {
        int mainColor = DefaultBgUtil.getTintColor(mContext);
        NetImageViewX imageView = baseViewHolder.getView(R.id.imageView);
        TextView title = baseViewHolder.getView(R.id.text_title);
        // The play icon and the picture count view are shared by both styles, unlike the per-style
        // views below.
        ImageView playIcon = baseViewHolder.getView(R.id.image_play_btn);

        TextView tvPic1 = baseViewHolder.getView(R.id.text_pic_count);



        TextView tvFrom1 = baseViewHolder.getView(R.id.text_from);
        QMUIRoundButton tvTag1 = baseViewHolder.getView(R.id.text_tag);
        TextView tvTime1 = baseViewHolder.getView(R.id.text_date);
        TextView tvRead1 = baseViewHolder.getView(R.id.newsHitCountLabel);
        TextView tvDiscuss1 = baseViewHolder.getView(R.id.text_comment_count);
        ImageView discussImage = baseViewHolder.getView(R.id.image_comment);
        TextView huadong1 = baseViewHolder.getView(R.id.text_hudong);
        LinearLayout ll_Read1 = baseViewHolder.getView(R.id.hitContainer);

        // Both style containers stay in the layout. The unused one is made INVISIBLE, so it keeps
        // its space but is not drawn.
        FrameLayout frameLayout1 = baseViewHolder.getView(R.id.layout_style1);
        FrameLayout frameLayout2 = baseViewHolder.getView(R.id.layout_style2);

        TextView tvFrom2 = baseViewHolder.getView(R.id.text_from1);
        QMUIRoundButton tvTag2 =baseViewHolder.getView(R.id.text_tag1);
        TextView tvTime2 = baseViewHolder.getView(R.id.text_date1);
        TextView tvRead2 = baseViewHolder.getView(R.id.newsHitCountLabel1);
        TextView tvDiscuss2 = baseViewHolder.getView(R.id.text_comment_count1);
        ImageView discussImage2 = baseViewHolder.getView(R.id.image_comment1);
        TextView huadong2 = baseViewHolder.getView(R.id.text_hudong1);
        LinearLayout ll_Read2 = baseViewHolder.getView(R.id.hitContainer1);

        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).isRound()) {
            frameLayout1.setVisibility(View.VISIBLE);
            frameLayout2.setVisibility(View.INVISIBLE);

            // The corner radius comes from defaultloading_roundradius in pixels. The other style
            // resets it to 0 because holders are reused between rows.
            int radius = mContext.getResources().getDimensionPixelOffset(R.dimen.defaultloading_roundradius);
            imageView.setRadius(radius);

            // Maps item.type to a label: 1 image-text, 2 gallery, 4 link, 5 video, 8 topic, 10 FM,
            // 11 audio. Any other value shows the unknown label.
            switch (item.type) {
                case 1:
                    tvTag1.setText("图文");
                    break;
                case 2:
                tvTag1.setText("图集");
                    break;
                case 4:
                    tvTag1.setText("链接");
                    break;
                case 5:
                    tvTag1.setText("视频");
                    break;
                case 8:
                    tvTag1.setText("专题");
                    break;
                case 10:
                    tvTag1.setText("FM");
                    break;
                case 11:
                    tvTag1.setText("音频");
                    break;
                default:
                    tvTag1.setText("未知");
                    break;
            }

            //用来表示除搜索视频，音频这类的搜索结果标记出来
            if (TextUtils.isEmpty(type)) {
                // With no category filter, the tag shows only for video, topic, FM and audio items
                // (5, 8, 10, 11). With a filter set, it is hidden for every item.
                if (item.type == 5 || item.type == 10 || item.type == 8 || item.type == 11) {
                    tvTag1.setVisibility(View.VISIBLE);
                } else {
                    tvTag1.setVisibility(View.GONE);
                }
            }else {
                tvTag1.setVisibility(View.GONE);
            }

            //用来表示是否是视频（是视频的情况，显示播放按钮）
            if (item.type == 5|| "5".equals(type)) {
                // Shown when the item itself is a video or when the whole search is filtered to
                // type "5".
                playIcon.setVisibility(View.VISIBLE);
            }else{
                playIcon.setVisibility(View.GONE);
            }

            //用来表示是否是图片（是图片的情况，显示某个图片的数量）
            if (item.type == 2) {
                tvPic1.setVisibility(View.VISIBLE);
                // For a gallery with image_counts 6, the label reads "6图".
                tvPic1.setText(item.image_counts +"图");
            }else{
                tvPic1.setVisibility(View.GONE);
            }

            // The highlight colour comes from the server config, while the tag background below
            // uses the tint colour from DefaultBgUtil.
            title.setText(Html.fromHtml(parseSearchKwData(item.title, keyWord, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor())));
            tvTag1.setBackgroundColor(mainColor);
            String iconPath = item.logo;
            GlideUtils.loadUrl(iconPath, imageView, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());

            //时间
            if (GlobalSwitch.allowShowPublishDate) {
                // publishdate_format is shown as given. When the switch is off, the date view is
                // GONE and takes no space.
                tvTime1.setText(item.publishdate_format);
                tvTime1.setVisibility(View.VISIBLE);
            } else {
                tvTime1.setVisibility(View.GONE);
            }

            //来源
            if (GlobalSwitch.allowShowSource&&!TextUtils.isEmpty(item.referName)) {
                // The source shows only when the switch allows it and referName is non-empty.
                tvFrom1.setVisibility(View.VISIBLE);
                tvFrom1.setText(item.referName);
            } else {
                tvFrom1.setVisibility(View.GONE);
            }

            //阅读量
            if (GlobalSwitch.allowShowHitCount) {
                // Concatenating with an empty string turns hitCount_format into text whatever its
                // type.
                tvRead1.setText("" + item.hitCount_format);
                ll_Read1.setVisibility(View.GONE);
            } else {
                ll_Read1.setVisibility(View.GONE);
            }

            //评论与互动量 与样式一对应
            discussImage.setVisibility(View.INVISIBLE);
            // The comment icon, count and interaction label are hidden with INVISIBLE, so they
            // keep their layout space.
            tvDiscuss1.setVisibility(View.INVISIBLE);
            huadong1.setVisibility(View.INVISIBLE);

        } else {

            frameLayout1.setVisibility(View.INVISIBLE);
            frameLayout2.setVisibility(View.VISIBLE);

            // Resets the radius so that a holder which last showed the rounded style loses its
            // corners.
            imageView.setRadius(0);

            // Same label mapping as the first style, written to the second style's tag.
            switch (item.type) {
                case 1:
                    tvTag2.setText("图文");
                    break;
                case 2:
                    tvTag2.setText("图集");
                    break;
                case 4:
                    tvTag2.setText("链接");
                    break;
                case 5:
                    tvTag2.setText("视频");
                    break;
                case 8:
                    tvTag2.setText("专题");
                    break;
                case 10:
                    tvTag2.setText("FM");
                    break;
                case 11:
                    tvTag2.setText("音频");
                    break;
                default:
                    tvTag2.setText("未知");
                    break;
            }

            //用来表示除搜索视频，音频这类的搜索结果标记出来
            if (TextUtils.isEmpty(type)) {
                // Same visibility rule as the first style: the tag shows only for types 5, 8, 10
                // and 11 when no category filter is set.
                if (item.type == 5 || item.type == 10 || item.type == 8 || item.type == 11) {
                    tvTag2.setVisibility(View.VISIBLE);
                } else {
                    tvTag2.setVisibility(View.GONE);
                }
            }else {
                tvTag2.setVisibility(View.GONE);
            }

            //用来表示是否是视频（是视频的情况，显示播放按钮）
            if (item.type == 5||"5".equals(type)) {
                playIcon.setVisibility(View.VISIBLE);
            }else{
                playIcon.setVisibility(View.GONE);
            }

            //用来表示是否是图片（是图片的情况，显示某个图片的数量）
            if (item.type == 2) {
                // This picture count view is the one the first style uses too, so each branch must
                // set it.
                tvPic1.setVisibility(View.VISIBLE);
                tvPic1.setText(item.image_counts +"图");
            }else{
                tvPic1.setVisibility(View.GONE);
            }

            title.setText(Html.fromHtml(parseSearchKwData(item.title, keyWord, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor())));
            tvTag2.setBackgroundColor(mainColor);
            String iconPath = item.logo;
            GlideUtils.loadUrl(iconPath, imageView, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());

            //时间
            if (GlobalSwitch.allowShowPublishDate) {
                tvTime2.setText(item.publishdate_format);
                tvTime2.setVisibility(View.VISIBLE);
            } else {
                tvTime2.setVisibility(View.GONE);
            }

            //来源
            if (GlobalSwitch.allowShowSource&&!TextUtils.isEmpty(item.referName)) {
                tvFrom2.setVisibility(View.VISIBLE);
                tvFrom2.setText(item.referName);
            } else {
                tvFrom2.setVisibility(View.GONE);
            }

            //阅读量
            if (GlobalSwitch.allowShowHitCount) {
                tvRead2.setText("" + item.hitCount_format);
                ll_Read2.setVisibility(View.GONE);
            } else {
                ll_Read2.setVisibility(View.GONE);
            }

            //评论与互动量 与样式一对应
            discussImage2.setVisibility(View.INVISIBLE);
            tvDiscuss2.setVisibility(View.INVISIBLE);
            huadong2.setVisibility(View.INVISIBLE);

        }


    }

    @NonNull
    private String replaceString(String word,String color) {
        // Wraps a word in an HTML font tag; neither value is escaped. For example, the word "news"
        // with the colour "#ff0000" gives <font color="#ff0000">news</font>.
        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\"").append(color).append("\">").append(word).append("</font>");
        return sb.toString();
    }

    private String parseSearchKwData(String title, String keyWord, String color) {
        // Spaces are removed from the keyword and the rest is quoted, so regex characters match
        // literally. For example, the keyword "new s" searches for "news".
        Pattern pattern = Pattern.compile(Pattern.quote(keyWord.replace(" ", "")));//替换输入框所有空格
        Matcher matcher = pattern.matcher(title);
        // Each match is the same literal text, so the map holds at most one key and the loop below
        // runs at most once.
        Map<String, String> searchWords = new HashMap<>();
        while (matcher.find()) {
            searchWords.put(matcher.group(), matcher.group());
        }
        Set<String> set = searchWords.keySet();
        for (String word : set) {
            // Both sides are quoted: the word is used as a literal pattern, and the font tag as a
            // literal replacement, so a $ or \ in it is not read as a group reference. For
            // example, "news today news" gets both "news" wrapped, and the result is then parsed
            // as HTML by the caller.
            title = title.replaceAll(Pattern.quote(word), Matcher.quoteReplacement(replaceString(word, color)));
        }
        return title;
    }
}
