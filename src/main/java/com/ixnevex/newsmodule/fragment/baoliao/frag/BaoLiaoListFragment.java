/*
 * Shows a paged list of items loaded by catalog ID and drops any item whose ID or author is on the
 * locally stored block lists. It keeps the adapter's video playback in step with lifecycle and
 * visibility changes. A pull to refresh first fills an empty list from the cached first page, then
 * requests page 1, and load-more raises pageIndex and requests the next page. NewsListDataInvoker
 * answers through success or fault, and both read the shared pageIndex to choose between replacing
 * and appending. Item taps open the detail screen and log history. More-menu indexes 0 to 2 block
 * an author, block an item or open a report.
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
import com.chinamcloud.project.shanshipin.bean.OnPauseBaoliaoViedeoList;
import com.pelrelia.app.user.model.UserInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListDataWithAdv;
import com.ixnevex.model.utils.LogUtil;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.fragment.SimpleBottomSheetDialog;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.ixnevex.newsmodule.fragment.nav2.BaseRecyclerListFragment;
import com.ixnevex.newsmodule.model.AddHistoryParamsData;
import com.ixnevex.newsmodule.utils.BaoLiaoBlockListUtils;
import com.ixnevex.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.ixnevex.newsmodule.utils.CacheDataKt;
import com.ixnevex.newsmodule.utils.HistoryInvoker;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;
import com.zimeiti.fragment.ZiMeiTiAttentionDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BaoLiaoListFragment extends BaseRecyclerListFragment<BaoLiaoNavListAdapter> implements DataInvokeCallBack<ArticleListDataWithAdv>, BaseRecyclerAdapter.ItemClickListener, ActionSheet.ActionSheetListener, SimpleBottomSheetDialog.ItemClickListener {
    /**
     * Created in onViewCreated and released in onDestroy and onDetach; every page request goes
     * through it, and it calls back success or fault.
     */
    protected NewsListDataInvoker newsListDataInvoker;

    @Override
    public BaoLiaoNavListAdapter getRecyclerAdapter() {
        return new BaoLiaoNavListAdapter(getActivity(), recyclerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused here and picked up again by playResume in onResume, while the hide
        // and visibility paths below stop it instead.
        recyclerAdapter.pausePlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerAdapter.playResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The adapter may not exist yet when this runs, hence the null check; only hiding stops
        // playback, and showing again does not restart it.
        if (hidden && recyclerAdapter != null) {
            recyclerAdapter.stopPlay();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the view and adapter are created, hence the null
        // check; becoming visible does not resume playback.
        if (!isVisibleToUser && recyclerAdapter != null) {
            recyclerAdapter.stopPlay();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The invoker must exist before the refresh below, because onRefresh uses it to request
        // page 1.
        newsListDataInvoker = new NewsListDataInvoker(this);
        // Starts a refresh from code, which leads to onRefresh and the first page load.
        refreshLayout.autoRefresh(200);
        // The fragment itself handles item taps and both forms of the more-menu, action sheet and
        // bottom sheet, and both menus end in itemClicked.
        recyclerAdapter.itemClickListener = this;
        recyclerAdapter.actionSheetListener = this;
        recyclerAdapter.simpleBtmItemClickListener = this;
        recyclerView.addItemDecoration(new ZiMeiTiAttentionDivider(view.getResources().getDimensionPixelOffset(R.dimen.dimen5), -1118482, view.getResources().getDimensionPixelOffset(R.dimen.dimen12)));
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//重试加载
                // Taps are ignored while a load is already running, so repeated taps do not send
                // duplicate first-page requests.
                if (!currentState.equals(TYPE_LOADING)) {
                    showStateView(TYPE_LOADING, false);
                    // A retry always restarts from page 1, so success clears and rebuilds the
                    // list.
                    pageIndex = 1;
                    newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true);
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
        // pageIndex is raised before the request, and if the request fails, fault lowers it again
        // so the same page is asked for next time.
        pageIndex++;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true);
    }


    @Override
    public void onDestroy() {
        if (newsListDataInvoker != null) {
            // The null check covers a fragment torn down before onViewCreated created the invoker.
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
        // The cache is keyed by catalogID and holds the raw first page that success saved.
        ArticleListDataWithAdv cacheData = CacheDataKt.readData(this, catalogID, ArticleListDataWithAdv.class);
        // Cached data is shown only when the list is empty, so a refresh of a filled list keeps
        // its items; the cached data goes through the same success path as a network response.
        if (recyclerAdapter != null && recyclerAdapter.getItemCount() == 0) {
            if (cacheData != null && cacheData.articleList.size() > 0) {
                success(cacheData);
            }
        }
        pageIndex = 1;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true);
    }

    @Override
    public void success(ArticleListDataWithAdv response) {

        // Only first pages end the refresh and are cached, as the raw response text, for the next
        // onRefresh.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
            CacheDataKt.saveData(this, catalogID, response.orginData + "");
        }
        // The response's more flag decides whether load-more stays enabled or shows that there is
        // no more data.
        if (!response.more) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        JSONObject dataObj = response.orginData.optJSONObject("data");
        // The float button group is built from the response's data object, or hidden when that
        // object carries no float field.
        if (FloatButtonGroup.haveFloatField(dataObj)) {
            initFloatWin(dataObj);
        } else {
            hideFloatWin();
        }
        if (pageIndex == 1) {
            // A first page replaces everything: old items are cleared and the component items are
            // added again; a failure there is logged so the article items still load.
            recyclerAdapter.getData().clear();
            try {
                addComponent(response.componentItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int start = recyclerAdapter.getItemCount();
        // Both block lists are read once per response and applied to every parsed item.
        Set<String> userBlockedList = BaoLiaoBlockListUtils.getUserBlockedList(getActivity());
        Set<String> userBlockedPeopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());
        for (ArticleItem articleItem : response.articleList) {
            if (articleItem.orginDataObject != null) {
                try {
                    // Each article's raw JSON is parsed into a list item; an entry that fails to
                    // parse is logged and skipped, as is any entry without raw data.
                    BaoNiaoListItem baoNiaoListItem = JSON.parseObject(articleItem.orginDataObject + "", BaoNiaoListItem.class);
                    // A blocked item ID is matched as text, so the ID is turned into a string
                    // before the lookup.
                    if (userBlockedList.contains(baoNiaoListItem.getId() + "")) {
                        continue;
                    }
                    if (!userBlockedPeopleList.contains(baoNiaoListItem.getUid())) {
                        recyclerAdapter.getData().add(baoNiaoListItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // start was read before the new items were appended. The inserted count is the items
        // actually added, without blocked and unparsable entries.
        if (pageIndex == 1) {
            recyclerView.notifyDataSetChanged();
        } else {
            // Example: with 10 items shown, a page of 5 arrives with one blocked; start is 10 and
            // 4 positions are inserted, 10 through 13.
            recyclerView.notifyItemRangeInserted(start, recyclerAdapter.getItemCount() - start);
        }


        // The no-content view appears only for an empty first page with no component items; any
        // later page, or a first page with components, closes the state view.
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
        if (pageIndex > 1) {
            // Only pages after the first are rolled back, so pageIndex never drops below 1 here; a
            // failed page 3 leaves pageIndex at 2, and the next load-more asks for page 3 again.
            pageIndex--;
        }
        // Existing items stay on screen after a failure; the no-content view appears only if the
        // list is empty.
        if (recyclerAdapter.getItemCount() == 0) {
            showStateView(TYPE_NO_CONTENT, false);
        } else {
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
        // The detail screen receives the item's id, status and share URL.
        intent.putExtra("id", recyclerAdapter.getItem(position).getId());
        intent.putExtra("status", recyclerAdapter.getItem(position).getStatus());
        intent.putExtra("url", recyclerAdapter.getItem(position).getShareHtml());
        startActivity(getActivity(), intent);

        if (recyclerAdapter != null) {
            // Playback is stopped as the detail screen opens.
            recyclerAdapter.stopPlay();
        }
        // Created on the first tap and reused for later ones.
        if (historyInvoker == null) {
            historyInvoker = new HistoryInvoker();
        }
        // History is recorded only for a logged-in user, under that user's ID; errors are ignored
        // and success is only logged.
        if (UserInfo.getUserInfo(getContext()).isLogin()) {
            BaoNiaoListItem item = recyclerAdapter.getItem(position);
            AddHistoryParamsData addHistoryParamsData = new AddHistoryParamsData();
            addHistoryParamsData.source = 19;
            addHistoryParamsData.source_id = recyclerAdapter.getItem(position).getId();
            addHistoryParamsData.summary = "";
            addHistoryParamsData.title = item.getTitle();
            addHistoryParamsData.type = "19";
            addHistoryParamsData.url = item.getShareHtml();
            addHistoryParamsData.logo = item.getLogo();

            historyInvoker.addHistory(UserInfo.getUserInfo(getContext()).getUserid(), addHistoryParamsData, new HistoryInvoker.AddHistoryCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.e("添加成功");
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Created lazily in onItemClick.
     */
    HistoryInvoker historyInvoker;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent loginEvent) {
        // A login change reloads the list through f5().
        f5();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseVideo(OnPauseBaoliaoViedeoList onPauseBaoliaoViedeoList) {
        // An OnPauseBaoliaoViedeoList event stops playback; the null check covers events that
        // arrive before the adapter exists.
        if (recyclerAdapter != null) {
            recyclerAdapter.stopPlay();
        }
    }


    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Action sheet buttons are passed by index into itemClicked, the same handler the bottom
        // sheet uses.
        itemClicked(index);
    }

    @Override
    public void itemClicked(int position) {
        switch (position) {
            case 0:
                // currentClickMorePosition is the item whose more-button was tapped, and it must
                // be a valid index into the list before an item is read.
                if (recyclerAdapter.currentClickMorePosition > -1
                        && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()) {
                    String uid = recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getUid() + "";
                    // Blocking a person removes every item by that user, not just the tapped one.
                    BaoLiaoBlockListUtils.addBlockPeople(getActivity(), uid);
                    removeDataByBlockPeople();
                }
                break;
            case 1:
                if (recyclerAdapter.currentClickMorePosition > -1
                        && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()) {
                    String id = recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getId() + "";
                    // The item ID is stored, so success filters this item from later loads too,
                    // and only this entry is removed now.
                    BaoLiaoBlockListUtils.addUserBlockItem(getActivity(), id);
                    recyclerAdapter.getData().remove(recyclerAdapter.currentClickMorePosition);
                    recyclerView.notifyDataSetChanged();
                }
                break;
            case 2:
                // Opens the report dialog for the author of the item whose more-button was tapped.
                BaoLiaoItemMoreHandler.showReportDialog(getContext(), recyclerAdapter.getItem(recyclerAdapter.currentClickMorePosition).getUid(), getChildFragmentManager());
                break;
            default:
                break;
        }
    }

    private void removeDataByBlockPeople() {
        Set<String> userBlockedPeopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());
        // Iterating over a copy lets items be removed from the adapter's list without a
        // ConcurrentModificationException.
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
        // A full refresh is used because the removed items may be spread anywhere in the list.
        recyclerView.notifyDataSetChanged();
    }
}
