package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.newsmodule.R;

/**
 * A block of an article's detail screen built from its component: a title row, the block's own
 * layout (getViewLayOutId) and "more" rows above and below. The host sets articleItem and
 * componentItem, then calls setExpandStyle() and setBuildData().
 */
public abstract class BaseRelatedView extends LinearLayout {

    protected Context mContext;
    protected View mView;
    protected RelatedTitleView mTagView;
    protected View mTopMoreContainer;
    protected View mFootMoreContainer;
    public ArticleItem articleItem;
    public ComponentItem componentItem;

    public BaseRelatedView(Context context) {
        super(context);
        mContext = context;
    }

    public BaseRelatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BaseRelatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public BaseRelatedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    /** Inflates the block's layout into this view and finds its title and "more" rows. */
    public void initView() {
        // Vertical, so the title, the block and the "more" rows stack.
        setOrientation(VERTICAL);
        // With attachToRoot true, inflate returns this view itself, so mView is this and the
        // lookups search the inflated children.
        mView = LayoutInflater.from(mContext).inflate(getViewLayOutId(), this, true);
        // An id missing from the block's layout leaves its field null; subclasses must allow for
        // that.
        mTagView = mView.findViewById(R.id.mTagView);
        mTopMoreContainer = mView.findViewById(R.id.mTopMoreContainer);
        mFootMoreContainer = mView.findViewById(R.id.mFootMoreContainer);
    }

    /** How the "more" rows show; the base shows them as the layout declares. */
    public void setExpandStyle() {
    }

    /** Fills the block from articleItem and componentItem; the base has nothing of its own to fill. */
    public void setBuildData() {
    }

    /**
     * This must be a valid layout before initView is called.
     */
    abstract int getViewLayOutId();

    /**
     * Package-private: only subclasses in this package can implement these.
     */
    abstract void onNetDataSuccess(ArticleListData data);

    abstract void onNetDataFailure(Object reason);
}
