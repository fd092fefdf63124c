/*
 * convert fills each row from a SpiderArticleItem, and highlight colours the keyword in its title.
 * Rows with spiderInfo show the author's nickname, picture and a follow button whose text and
 * colour depend on attention; rows without it hide both. keyWord is public and set by the caller.
 * The tint colour from DefaultBgUtil serves for both the highlight and the follow button.
 */
package com.ixnevex.appfactory.adaptor;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.model.SpiderArticleItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * Spider (author) article search hit: the author with a follow button, the title with the keyword
 * highlighted, and the article's image.
 */
public class SearchResultAdapter2 extends BaseQuickAdapter<SpiderArticleItem, BaseViewHolder> {
    /**
     * Read at each bind, so a change affects rows bound afterwards, not rows already shown.
     */
    public String keyWord;

    public SearchResultAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpiderArticleItem item) {
        int mainColor = DefaultBgUtil.getTintColor(mContext);
        View authorLayout = helper.getView(R.id.author_layout);
        TextView focus = helper.getView(R.id.btn_focus);
        // Both branches set visibility because rows are recycled: a row without spiderInfo must
        // hide what an earlier author row showed.
        if (item.spiderInfo != null) {
            authorLayout.setVisibility(View.VISIBLE);
            focus.setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.author_name)).setText(item.spiderInfo.userNickName);
            GlideUtils.loadUrl(item.spiderInfo.userImage, (ImageView) helper.getView(R.id.author_image), null,
                    AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, true);
            focus.setText(item.spiderInfo.attention ? R.string.search_focused : R.string.search_focus);
            // Already-followed authors get a grey button; others get the tint colour.
            focus.setBackgroundColor(item.spiderInfo.attention ? 0xFFCCCCCC : mainColor);
        } else {
            authorLayout.setVisibility(View.GONE);
            focus.setVisibility(View.GONE);
        }
        ((TextView) helper.getView(R.id.text_title)).setText(highlight(item.title, mainColor));
        ImageView image = helper.getView(R.id.imageView);
        // An empty logo hides the image, and the view is still handed to the loader.
        image.setVisibility(TextUtils.isEmpty(item.logo) ? View.GONE : View.VISIBLE);
        GlideUtils.loadUrl(item.logo, image, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        // Taps on the author block and the follow button go to the adapter's child-click listener,
        // which the caller sets.
        helper.addOnClickListener(R.id.author_layout, R.id.btn_focus);
    }

    /** Colours every occurrence of the keyword in the title. */
    private CharSequence highlight(String title, int color) {
        // An empty keyword would match at index 0 and never move forward, so null or empty input
        // returns the title unchanged.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(keyWord)) {
            return title;
        }
        SpannableString text = new SpannableString(title);
        // Each search resumes after the previous match, so matches never overlap. For example,
        // "aa" in "aaaa" colours 0–2 and 2–4, but in "aaa" only 0–2. Matching is case-sensitive.
        for (int at = title.indexOf(keyWord); at >= 0; at = title.indexOf(keyWord, at + keyWord.length())) {
            // A new span is made for each match because one span object covers only one range.
            text.setSpan(new ForegroundColorSpan(color), at, at + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
