/*
 * Shows a paged ranking list, requested through getRankList, with its first page cached under one
 * fixed key. It uses the same refresh, float-button and more-menu handling as the catalog list.
 * Loaded items are not filtered against the block lists, although the more-menu can still block an
 * author or an item and take them out of the current list. success and fault share pageIndex with
 * onRefresh and onLoadMore to choose between replacing and appending. fault also picks between a
 * network state, a no-content state and a closed state view. Item taps open the detail screen
 * without recording history.
 */
package com.ixnevex.newsmodule.fragment.baoliao.frag;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.baoyz.actionsheet.ActionSheet;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.fragment.SimpleBottomSheetDialog;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoRankListAdapter;
import com.ixnevex.newsmodule.fragment.nav2.BaseRecyclerListFragment;
import com.ixnevex.newsmodule.utils.BaoLiaoBlockListUtils;
import com.ixnevex.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.ixnevex.newsmodule.utils.CacheDataKt;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;
import com.zimeiti.fragment.ZiMeiTiAttentionDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BaoLiaoRankListFragment extends BaseRecyclerListFragment<BaoLiaoRankListAdapter> implements DataInvokeCallBack<ArticleListData>, BaseRecyclerAdapter.ItemClickListener, ActionSheet.ActionSheetListener, SimpleBottomSheetDialog.ItemClickListener {
    /**
     * Created in onViewCreated and released in onDestroy and onDetach; it calls back success or
     * fault for every rank page request.
     */
    protected NewsListDataInvoker newsListDataInvoker;

    @Override
    public BaoLiaoRankListAdapter getRecyclerAdapter() {
        return new BaoLiaoRankListAdapter(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before the refresh below, since onRefresh requests page 1 through it.
        newsListDataInvoker = new NewsListDataInvoker(this);
        refreshLayout.autoRefresh(200);
        recyclerView.addItemDecoration(new ZiMeiTiAttentionDivider(view.getResources().getDimensionPixelOffset(R.dimen.dimen5), -1118482, view.getResources().getDimensionPixelOffset(R.dimen.dimen5)));
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//重试加载
                // Repeated taps during a load are ignored, and a retry always restarts at page 1.
                if (!currentState.equals(TYPE_LOADING)) {
                    showStateView(TYPE_LOADING, false);
                    pageIndex = 1;
                    newsListDataInvoker.getRankList(pageIndex, perPageSize);
                }
            }
        });
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return ViewUtils.generateRecyclerLinearLayoutManager(getActivity(), true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request; fault lowers it again on failure.
        pageIndex++;
        newsListDataInvoker.getRankList(pageIndex, perPageSize);
    }

    @Override
    public void onDestroy() {
        if (newsListDataInvoker != null) {
            // The null check covers teardown before onViewCreated ran.
            newsListDataInvoker.destory();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The rank list has no catalog, so its first page is cached under the fixed key
        // "baoliaoRank".
        ArticleListData cacheData = CacheDataKt.readData(this, "baoliaoRank", ArticleListData.class);
        // Cached items appear only when the list is empty, and they pass through success like a
        // network response.
        if (recyclerAdapter != null && recyclerAdapter.getItemCount() == 0) {
            if (cacheData != null && cacheData.articleList.size() > 0) {
                success(cacheData);
            }
        }
        pageIndex = 1;
        newsListDataInvoker.getRankList(pageIndex, perPageSize);
    }

    @Override
    public void success(ArticleListData response) {

        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
            // Only the first page is cached, as raw response text, for the next onRefresh.
            CacheDataKt.saveData(this, "baoliaoRank", response.orginData + "");
        }
        // The response's more flag decides whether further load-more is allowed.
        if (!response.more) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        JSONObject dataObj = response.orginData.optJSONObject("data");
        if (FloatButtonGroup.haveFloatField(dataObj)) {
            initFloatWin(dataObj);
        } else {
            hideFloatWin();
        }
        if (pageIndex == 1) {
            // A first page clears the list and adds the component items again; a component failure
            // is logged so the ranked items still load.
            recyclerAdapter.getData().clear();
            try {
                addComponent(response.componentItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int start = recyclerAdapter.getItemCount();
        for (ArticleItem articleItem : response.articleList) {
            if (articleItem.orginDataObject != null) {
                try {
                    // Items are added without any block-list check; entries with no raw data, or
                    // that fail to parse, are skipped.
                    BaoNiaoListItem baoNiaoListItem = JSON.parseObject(articleItem.orginDataObject + "", BaoNiaoListItem.class);
                    recyclerAdapter.getData().add(baoNiaoListItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // start was read before the new items were appended. The inserted count is the items
        // actually added, without entries that failed to parse.
        if (pageIndex == 1) {
            recyclerView.notifyDataSetChanged();
        } else {
            // Example: with 20 items shown, a page of 10 with one unparsable entry gives a start
            // of 20 and a count of 9.
            recyclerView.notifyItemRangeInserted(start, recyclerAdapter.getItemCount() - start);
        }

        // The empty state is shown only for a first page with no items and no components.
        if (pageIndex == 1 && recyclerAdapter.getData() != null && recyclerAdapter.getData().size() == 0
                && response.componentItems.size() == 0) {
            showStateView(TYPE_NO_CONTENT, false);
        } else {
            closeStateView();
        }
        response.articleList.clear();
    }

    @Override
    public void fault(Object response) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        //数据请求失败
        pageIndex--;
        // A failed first page with a non-null response shows the network state. Any other
        // failure shows noContent only when the list has nothing in it.
        if (response != null && pageIndex == 0) {
            // Worked case: a failed refresh takes pageIndex from 1 to 0, so this branch runs; the
            // next onLoadMore raises it back to 1 and asks for the first page.
            showStateView(TYPE_NET_NOT_GIVE_FORCE, false);
        } else if (recyclerAdapter.getItemCount() == 0) {
            showStateView(TYPE_NO_CONTENT, false);
        } else {
            // A failed load-more of page 3 leaves pageIndex at 2, so the list keeps its items and
            // the next load-more asks for page 3 again.
            closeStateView();
        }
    }

    @Override
    public void onItemClick(int position, boolean isLongClick, BaseRecyclerAdapter adapter) {
        int is_display = recyclerAdapter.getItem(position).getIs_display();

        if (is_display == 0) {//审核没过的  不可点
            Log.w("APPTAG", "审核没过的  不能点");
            return;
        }
        Intent intent = new Intent(getActivity(), BaoLiaoDetailActivity.class);
        // The detail screen gets the item's id, status and share URL; unlike the catalog list, no
        // history is recorded and playback is not stopped here.
        intent.putExtra("id", recyclerAdapter.getItem(position).getId());
        intent.putExtra("status", recyclerAdapter.getItem(position).getStatus());
        intent.putExtra("url", recyclerAdapter.getItem(position).getShareHtml());
        NewsItemClickUtils.startActivity(getActivity(), intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent loginEvent) {
        // A login change reloads the list through f5().
        f5();
    }


    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Action sheet buttons are passed by index into itemClicked, which the bottom sheet also
        // uses.
        itemClicked(index);
    }

    @Override
    public void itemClicked(int position) {
        switch (position) {
            case 0:
                // The position of the tapped more-button must be a valid index before its item is
                // read.
                if (recyclerAdapter.currentClickMorePosition > -1
                        && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()) {
                    String uid = recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getUid() + "";
                    // Blocking a person removes all of that user's items from the current list;
                    // later rank pages are not filtered by it.
                    BaoLiaoBlockListUtils.addBlockPeople(getActivity(), uid);
                    removeDataByBlockPeople();
                }
                break;
            case 1:
                if (recyclerAdapter.currentClickMorePosition > -1
                        && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()) {
                    String id = recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getId() + "";
                    // The blocked ID is stored, and only the tapped entry is removed from the
                    // current list.
                    BaoLiaoBlockListUtils.addUserBlockItem(getActivity(), id);
                    recyclerAdapter.getData().remove(recyclerAdapter.currentClickMorePosition);
                    recyclerView.notifyDataSetChanged();
                }
                break;
            case 2:
                // Opens the report dialog for the tapped item's author.
                BaoLiaoItemMoreHandler.showReportDialog(getContext(), recyclerAdapter.getItem(recyclerAdapter.currentClickMorePosition).getUid(), getChildFragmentManager());
                break;
            default:
                break;
        }
    }

    private void removeDataByBlockPeople() {
        Set<String> userBlockedPeopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());
        // Removal runs over a copy so the adapter's list can change during the loop.
        List<BaoNiaoListItem> temp = new ArrayList<>(recyclerAdapter.getData());
        for (BaoNiaoListItem item : temp) {
            try {
                if (userBlockedPeopleList.contains(item.getUid())) {
                    recyclerAdapter.getData().remove(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A full refresh is used, since removed items may sit anywhere in the list.
        recyclerView.notifyDataSetChanged();
    }
}
