package com.ixnevex.newsmodule.adaptor.basenews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.NewsType;
import com.ixnevex.model.news.ShowSwitch;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.component.Component24Holder;
import com.ixnevex.newsmodule.adaptor.component.Component26Holder;
import com.ixnevex.newsmodule.adaptor.component.Component27Holder;
import com.ixnevex.newsmodule.adaptor.component.Component28Holder;
import com.ixnevex.newsmodule.adaptor.component.Component30Holder;
import com.ixnevex.newsmodule.adaptor.component.Component31Holder;
import com.ixnevex.newsmodule.adaptor.component.Component32Holder;
import com.ixnevex.newsmodule.utils.NewsTypeTitle;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.GlobalSwitch;

import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONException;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of the news list adaptors (a ListView adapter over ArticleItem): the catalog and app list
 * style, the list data, and the binding of the views every news row shares. Its own rows are the
 * nested components (type 10086 and the component types 9999xx), which the component holders
 * bind.
 */
public class BaseNewsListStyleItemAdaptor extends BaseAdaptor<ArticleItem> {

    public CatalogItem catalogItem;
    /** Set when the list is the featured list inside a component. */
    public boolean isEssenceList;
    /** The app's list style (type labels, their look), read by setNewsListStyle. */
    protected AppFactoryGlobalConfig.ServerAppConfigInfo appStyle;

    public BaseNewsListStyleItemAdaptor() {
        // No context, so appStyle stays null until setContext and setNewsListStyle run. Rows with
        // a type label need it set before they bind.
        super(null);
    }

    public BaseNewsListStyleItemAdaptor(Context context) {
        super(context);
        setNewsListStyle();
    }

    public BaseNewsListStyleItemAdaptor(Context context, CatalogItem catalogItem) {
        super(context);
        this.catalogItem = catalogItem;
        setNewsListStyle();
    }

    public void setContext(Context context) {
        // Does not reread the style; call setNewsListStyle after this.
        mContext = context;
    }

    /** Reads the app's list style; called again whenever the catalog or context changes. */
    public void setNewsListStyle() {
        appStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext);
    }

    public void setListContentData(List<ArticleItem> articles) {
        // Keeps the caller's list itself, not a copy, so later changes to it show after a notify.
        mContentListData = articles;
    }

    public List<ArticleItem> getListContentData() {
        return mContentListData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView);
    }

    public View getView(int position, View convertView) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout root's layout_ attributes are dropped and
            // the list supplies default params.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(getItem(position)), null);
        }
        // Runs for new and recycled views alike, so every bind must reset what it shows.
        setComponentViewItemData(convertView, getItem(position));
        return convertView;
    }

    /** The layout of a nested component row. */
    public int getLayoutResID(ArticleItem item) {
        return R.layout.news_component_row;
    }

    /** The view types from 0 to getCommponentCount() - 1 are the components'. */
    public int getCommponentCount() {
        // getViewTypeCount returns this. A subclass that adds view types must raise it, and every
        // getItemViewType value must stay below it.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row here is type 0, the one type getViewTypeCount reports.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return getCommponentCount();
    }

    /** Binds a nested component row; the component holders fill it. */
    public void setComponentViewItemData(View itemView, ArticleItem item) {
    }

    // The component rows by component type; the component holders bind them.

    private final Map<ArticleItem, ComponentItem> components = new WeakHashMap<>();

    /**
     * The component that a component row (type 9999xx) carries in its JSON, with the list's show
     * switch; parsed once per item, so a holder bound again sees the same component.
     */
    protected ComponentItem componentAt(int position) {
        ArticleItem item = getItem(position);
        // Weak keys: an entry goes once its ArticleItem is no longer held elsewhere. Lookup goes
        // by the item's equals and hashCode.
        ComponentItem componentItem = components.get(item);
        if (componentItem == null) {
            componentItem = new ComponentItem();
            try {
                // A parse error is only logged. The component is still cached, so the parse is not
                // retried for that item.
                componentItem.parse(item.orginDataObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Assigned after parse, so the item's switch is the one the component ends with.
            componentItem.mShowSwitch = item.mShowSwitch;
            components.put(item, componentItem);
        }
        return componentItem;
    }

    public void showSubscribe16Data(View itemView, int position) {
    }

    public void showSubscribe17Data(View itemView, int position) {
    }

    public void setCPType19Data(View itemView, int position) {
    }

    public void setCPType20Data(View itemView, int position) {
    }

    public void setCPType21Data(View itemView, int position) {
    }

    public void setCPType22Data(View itemView, int position) {
    }

    public void setCPType23Data(View itemView, int position) {
    }

    public void setCPType24Data(View itemView, int position) {
        // A recycled row's tag may hold another component's holder or a news holder. A new holder
        // then replaces it. The other component binders follow the same rule.
        if (!(itemView.getTag() instanceof Component24Holder)) {
            itemView.setTag(new Component24Holder(itemView));
        }
        ((Component24Holder) itemView.getTag()).setViewHolderData(componentAt(position));
    }

    public void setCPType25Data(View itemView, int position) {
    }

    public void setCPType26Data(View itemView, int position) {
        if (!(itemView.getTag() instanceof Component26Holder)) {
            itemView.setTag(new Component26Holder(itemView));
        }
        ((Component26Holder) itemView.getTag()).bindViewHolder(componentAt(position));
    }

    public void setCPType27Data(View itemView, int position) {
        if (!(itemView.getTag() instanceof Component27Holder)) {
            itemView.setTag(new Component27Holder(itemView));
        }
        ((Component27Holder) itemView.getTag()).bindViewHolder(componentAt(position));
    }

    public void setCPType28Data(View itemView, int position) {
        if (!(itemView.getTag() instanceof Component28Holder)) {
            itemView.setTag(new Component28Holder(itemView));
        }
        ((Component28Holder) itemView.getTag()).bindViewHolder(componentAt(position));
    }

    public void setCPType29Data(View itemView, int position) {
    }

    public void setCPType30Data(View itemView, int position) {
        if (!(itemView.getTag() instanceof Component30Holder)) {
            itemView.setTag(new Component30Holder(itemView));
        }
        ((Component30Holder) itemView.getTag()).bindViewHolder(componentAt(position));
    }

    public void setCPType31Data(View itemView, int position) {
        if (!(itemView.getTag() instanceof Component31Holder)) {
            itemView.setTag(new Component31Holder(itemView));
        }
        ((Component31Holder) itemView.getTag()).bindViewHolder(componentAt(position));
    }

    public void setCPType32Data(View itemView, int position) {
        if (!(itemView.getTag() instanceof Component32Holder)) {
            itemView.setTag(new Component32Holder(itemView));
        }
        ((Component32Holder) itemView.getTag()).bindViewHolder(componentAt(position));
    }

    public void setCPTypeGongge(View itemView, int position) {
    }

    public void setCPTypeGroupImgPlace(View itemView, int position) {
    }

    public void setCPTypeEqualBanner(View itemView, int position) {
    }

    public void showScrollbroadcastComponent(View itemView, int position) {
    }

    public void showScrollbroadcastStyleComponent(View itemView, int position) {
    }

    /**
     * Binds the views every news row shares: the title, the image (hidden without a logo) and
     * the labels that the item's show switch allows.
     */
    protected void setNewsItemData(BaseNewsViewHolder holder, ArticleItem item) {
        // mTitle has no null check, so every row layout bound here needs an mTitle view.
        holder.mTitle.setText(item.getTitle());
        if (holder.mImageView != null) {
            loadOptionalImage(holder.mImageView, item.getLogo());
        }
        ShowSwitch showSwitch = item.mShowSwitch;
        if (showSwitch == null) {
            // Without an item switch, the global switches decide. This fresh object is not stored
            // on the item.
            showSwitch = new ShowSwitch();
            showSwitch.allowShowSource = GlobalSwitch.allowShowSource;
            showSwitch.allowShowPublishDate = GlobalSwitch.allowShowPublishDate;
            showSwitch.allowShowComment = GlobalSwitch.allowShowComment;
        }
        setLabel(holder.newsReferNameLabel, showSwitch.allowShowSource, item.getReferName());
        setLabel(holder.newsPubdate, showSwitch.allowShowPublishDate, item.publishdate_format);
        // The comment label needs both the switch and the item's isComment of "1". Its text always
        // has the suffix, so only these two conditions hide it.
        setLabel(holder.newsCommentLabel, showSwitch.allowShowComment && "1".equals(item.isComment),
                item.commentCount + mContext.getString(R.string.commentstr));
        if (holder.newsTypeLabel != null) {
            setNewsTypeLabel(holder.newsTypeLabel, item);
        }
    }

    /** Shows the image with the default placeholder while it loads, or hides it without a URL. */
    public static void loadOptionalImage(ImageView imageView, String url) {
        // GONE rather than INVISIBLE, so the layout closes the gap.
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        // Set on every bind because a recycled row may arrive hidden.
        imageView.setVisibility(View.VISIBLE);
        GlideUtils.loadUrl(url, imageView, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
    }

    /** A duration in seconds as m:ss (or h:mm:ss). */
    protected static String formatDuration(int seconds) {
        // Example: 3725 gives 1:02:05 and 125 gives 2:05. Below 3600, the minutes never pass 59.
        if (seconds >= 3600) {
            return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    protected static void setLabel(TextView label, boolean show, String text) {
        // Rows whose layout lacks this label pass null.
        if (label == null) {
            return;
        }
        // Empty text hides the label even when the switch allows it.
        if (show && !TextUtils.isEmpty(text)) {
            label.setText(text);
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }
    }

    /**
     * The type label (live, video, photos, ...) of the types that carry one, when the app turns
     * the labels on; the article's own list tag wins over the type's name.
     */
    private void setNewsTypeLabel(TextView label, ArticleItem item) {
        // isopen_list_icon 0 turns every type label off. Otherwise only the types in
        // SpecialNewsTypeArr4Label get one.
        if (appStyle.isopen_list_icon == 0 || ArrayUtils.indexOf(NewsType.SpecialNewsTypeArr4Label, item.getType()) < 0) {
            label.setVisibility(View.GONE);
            return;
        }
        // A non-empty listTag from the item's custom columns wins over the type's name.
        if (item.customColumns != null && !TextUtils.isEmpty(item.customColumns.listTag)) {
            label.setText(item.customColumns.listTag);
        } else {
            label.setText(NewsTypeTitle.newstypetitle(item.getType(), mContext));
        }
        int tint = DefaultBgUtil.getTintColor(mContext);
        // Style 1 shows white text on the tint colour. Any other value shows tint-coloured text
        // with no background.
        if (appStyle.list_icon_style == 1) {
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(tint);
        } else {
            label.setTextColor(tint);
            label.setBackground(null);
        }
        label.setVisibility(View.VISIBLE);
    }
}
