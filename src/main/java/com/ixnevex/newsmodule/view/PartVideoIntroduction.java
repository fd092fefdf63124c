/*
 * Fills an article detail section in one of two ways: as an HTML web view with an optional bundled
 * font, or as a plain summary text. The constructors call initView, which binds both child views
 * from the inflated layout. Later, setBuildData uses the base-class article and component data to
 * choose a branch and set the visibility of this whole view.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.ixnevex.assembly.util.AssetsManager;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.view.WebBrowser;
import com.ixnevex.newsmodule.R;

/**
 * 视频简介
 */

public class PartVideoIntroduction extends BaseRelatedView {

    /**
     * Holds the plain summary, used only when the HTML branch is not taken.
     */
    TextView mIntroduce ;
    WebBrowser mNewsContentView;
    public PartVideoIntroduction(Context context) {
        super(context);
        initView() ;
    }

    public PartVideoIntroduction(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView() ;
    }

    public PartVideoIntroduction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView() ;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PartVideoIntroduction(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        super.initView();
        // The section title comes from the related_video string resource.
        mTagView.setTitles(mContext.getResources().getString(R.string.related_video));
        mIntroduce =  mView.findViewById(R.id.video_sums) ;
        mNewsContentView = mView.findViewById(R.id.mNewsContentView) ;
        // 自适应大小
        mNewsContentView.getSettings().setLoadWithOverviewMode(true);
        // Single-column layout with overview mode fits the article HTML to the view width.
        mNewsContentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    @Override
    public void setExpandStyle() {
        // Hiding both containers means this section never shows its top or bottom "more" controls.
        mTopMoreContainer.setVisibility(GONE);
        mFootMoreContainer.setVisibility(GONE);
    }

    @Override
    public void setBuildData() {
        // The base call runs first, and articleItem and componentItem are read from the base class
        // afterwards.
        super.setBuildData();
        if (articleItem != null) {
            // Widget code 1014 selects HTML rendering, and the return below skips the summary
            // branch entirely.
            if(componentItem.getWidget() == 1014){
                setVisibility(VISIBLE);
                mNewsContentView.setVisibility(VISIBLE);
                String htmlString = articleItem.getContent();
                // The font swap happens only when the use_custom_font resource equals "1".
                if ("1".equals(mContext.getResources().getString(R.string.use_custom_font)))
                {
                    int fontResId = Utility.getResId(mContext,"font","raw");
                    // A result of zero or less means there is no raw resource named "font", so the
                    // HTML is left unchanged.
                    if(fontResId > 0){
                        try {
                            // 将字体文件拷贝到缓存目录，并替换网页中的字体占位符
                            String versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
                            // The version name is part of the file name, so each app version
                            // copies the font once and then reuses the cached file.
                            String filePath = FileUtil.CACHE+versionName + "font.ttf";
                            if (!FileUtil.isFileEnable(filePath)) {
                                boolean isSuccess = AssetsManager.copyRawFile2SDCard(mContext, fontResId, filePath);
                                Log.w("APPTAG", "copy font "+ isSuccess) ;
                            }
                            htmlString = htmlString.replaceAll("APPFACTORY_CLIENT_LOCAL_FONT_SRC", "file://" + filePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                mNewsContentView.loadDataWithBaseURL(null, htmlString,
                        "text/html; charset=utf-8", "utf-8", null);
                return ;
            }
            // A null or empty summary hides the whole section.
            if (TextUtils.isEmpty(articleItem.getSummary())) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                mIntroduce.setText("" + articleItem.getSummary());
            }
        }
    }

    @Override
    int getViewLayOutId() {
        return  R.layout.part_video_introduce;
    }

    /**
     * Network results are ignored, because this section renders only the data it already holds.
     */
    @Override
    void onNetDataSuccess(ArticleListData data) {

    }

    @Override
    void onNetDataFailure(Object reason) {

    }
}
