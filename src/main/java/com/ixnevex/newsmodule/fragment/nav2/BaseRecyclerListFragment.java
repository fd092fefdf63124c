package com.ixnevex.newsmodule.fragment.nav2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.view.ComponentContainer;
import com.ixnevex.model.view.HeaderRecyclerView;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop;
import com.pelrelia.nav2.fragment.HqyNavFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the nav fragments that show a list page by page in a RecyclerView: arguments "id"
 * (the catalog id) and "catalog" (its CatalogItem); pull down to refresh, the end loads more
 * (the subclass loads in onRefresh and onLoadMore); the list's components in its header, its
 * floating button, the state view (loading, no content, network). A sign-in or sign-out
 * refreshes the list; the top bar can refresh it (f5) or scroll it to its top (gun).
 */
public abstract class BaseRecyclerListFragment<T extends RecyclerView.Adapter> extends HqyNavFragment
        implements OnRefreshListener, OnLoadMoreListener, ToolBarActionF5OrTop {

    public T recyclerAdapter;
    public HeaderRecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /** Tapped to retry when the state view shows. */
    public View loadingImage;
    /** The state shown (TYPE_LOADING, ...), "" when none is. */
    public String currentState = "";
    /**
     * pageIndex starts at 1 for the first page. Nothing here changes it or perPageSize; loading
     * belongs to the subclass.
     */
    public int pageIndex = 1;
    public int perPageSize = 10;
    private FloatButtonGroup floatButtonGroup;
    private NewsListItemStyleAdaptor componentAdaptor;

    public abstract T getRecyclerAdapter();

    public abstract RecyclerView.LayoutManager getLayoutManager();

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_base_recycler_list;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        loadingImage = findViewById(R.id.loadingImage);
        // The base fragment's state view, which showStateView and closeStateView drive.
        loadingView = findViewById(R.id.stateView);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerAdapter = getRecyclerAdapter();
        recyclerView.setAdapter(recyclerAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // EventBus throws on a second register of the same subscriber, so registration is checked
        // first. onDestroyView unregisters, so a recreated view registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void showStateView(String type, boolean blockTouch) {
        // Recorded before the base shows the view, so currentState names what is on screen.
        // closeStateView sets it back to "".
        currentState = type;
        super.showStateView(type, blockTouch);
    }

    @Override
    public void closeStateView() {
        currentState = "";
        super.closeStateView();
    }

    /** Starts an activity from the list, as the app's router does. */
    public void startActivity(Context context, Intent intent) {
        NewsItemClickUtils.startActivity(context, intent);
    }

    /** Shows the list's components (those of its first page) in the list's header. */
    public void addComponent(List<ComponentItem> components) {
        ComponentContainer header = recyclerView.getHeader();
        header.removeAllViews();
        // The header is emptied first, so an empty list clears the components left from an earlier
        // load.
        if (components.isEmpty()) {
            return;
        }
        List<ArticleItem> rows = new ArrayList<>();
        for (ComponentItem component : components) {
            // Each component is wrapped as an ArticleItem so the news row adaptor can draw it. The
            // component itself rides in extendField.
            ArticleItem row = new ArticleItem();
            row.setType(10086);
            row.orginDataObject = component.orginDataObject;
            row.orginData = String.valueOf(component.orginDataObject);
            row.extendField = component;
            rows.add(row);
        }
        // One adaptor is kept across loads. Its views are made fresh with no convertView, because
        // the header keeps every view it gets.
        if (componentAdaptor == null) {
            componentAdaptor = new NewsListItemStyleAdaptor(getActivity(), catalogItem);
        }
        componentAdaptor.setListContentData(rows);
        for (int i = 0; i < rows.size(); i++) {
            header.addView(componentAdaptor.getView(i, null, header));
        }
    }

    /** Shows the list's floating button from its data. */
    public void initFloatWin(JSONObject data) {
        // The button is made and added to listRoot only once. Later calls give it new data and
        // show it again after hideFloatWin.
        if (floatButtonGroup == null) {
            floatButtonGroup = new FloatButtonGroup(getActivity());
            int size = getResources().getDimensionPixelSize(R.dimen.float_button_size);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
            // Example: a float_button_size of 48px puts the button 16px from the end edge and 48px
            // above the bottom.
            params.setMargins(0, 0, size / 3, size);
            ((FrameLayout) findViewById(R.id.listRoot)).addView(floatButtonGroup, params);
        }
        floatButtonGroup.setData(data);
        floatButtonGroup.setVisibility(View.VISIBLE);
    }

    public void hideFloatWin() {
        if (floatButtonGroup != null) {
            floatButtonGroup.setVisibility(View.GONE);
        }
    }

    /** Signing in or out changes what the list shows: it refreshes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent loginEvent) {
        f5();
    }

    /** Back to the top, then refresh. */
    @Override
    public void f5() {
        // Scrolls to the top first, so the refreshed first page is what shows.
        gun();
        refreshLayout.autoRefresh();
    }

    @Override
    public void gun() {
        recyclerView.scrollToPosition(0);
    }
}
