/*
 * Shows a side-navigation page: a vertical list of entries for this fragment's catalog, and a
 * container holding the content fragment for the selected entry. initArgs reads the "id" and
 * "catalog" arguments, and initView builds the list and the ApiInvoker. onResume or the first
 * choosed() calls onRefresh, which loads the second-level entries, puts the parent catalog itself
 * in front as entry 0 and selects it. Content fragments are created once per entry id and kept in
 * cacheFragment. changeFragment switches between them by hiding every cached fragment and then
 * showing or adding the target. onDestroy disposes the pending request.
 */
package com.ixnevex.newsmodule.fragment.cebian;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrelia.fbnavsk.SecondFloorHandlerKt;
import com.pelrelia.fbnavsk.SecondNav;
import com.pelrelia.nav2.fragment.HqyNavFragment;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.model.utils.LogUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.NoPaddingTopFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * tab切换顶层fragment
 */
public  class CebianFragment extends HqyNavFragment implements NoPaddingTopFragment {


    private  RecyclerView recyclerView;
    protected CatalogItem catalogItem;
    protected String catalogID;
    private CeBianAdapter mAdapter;
    private ApiInvoker invoker;
    private List<NavigateBean.DataBean> dataBeanList=new ArrayList<>();
    /**
     * onRefresh sets attached and checkInited together. After the first load, onResume (which
     * checks attached) and choosed (which checks checkInited) start no further load.
     */
    protected boolean attached =false;
    boolean checkInited =false;
    private FragmentTransaction transaction;
    /**
     * The key is the entry id as a string. Entries are never removed here, so every fragment
     * visited stays added to the child manager, only hidden.
     */
    Map<String,Fragment> cacheFragment=new HashMap<>();
    @Override
    public int getLayoutResID() {
        return R.layout.fragment_cebian;
    }
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
        View topLine=view.findViewById(R.id.topLine);
        // The top divider is hidden when the root fragment is a SecondNav and shown otherwise.
        if(getRootFragment() instanceof SecondNav){
            topLine.setVisibility(View.GONE);
        }else {
            topLine.setVisibility(View.VISIBLE);
        }

    }

    @CallSuper
    @Override
    protected void initArgs() {
        super.initArgs();
        // New fragment arguments take precedence and replace saveInstanceArguments. Otherwise the
        // previously saved arguments are read again.
        if(getFragmentArguments()!= null) {
            saveInstanceArguments = getFragmentArguments();
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable( "catalog");
        }else if (saveInstanceArguments!=null){
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable( "catalog");
        }
    }

    @Override
    public void initView() {
        initRecycler();
        invoker=new ApiInvoker();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load starts on resume only before the first load, and only when this page has been
        // chosen or sits at navigation index 0.
        if(!attached && (hadChoosed || navigateIndex==0)){
            onRefresh();
        }
    }
    @Override
    public void onDestroy() {
        // A reply still under way would otherwise reach this fragment after it is gone.
        if (invoker != null) {
            invoker.destory();
        }
        super.onDestroy();
    }

    @Override
    public void choosed() {
        super.choosed();
        if(getActivity()==null||checkInited){
            return;
        }
        //第一次选中去主动加载一下数据
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs 500 ms after the first choosed(). The getActivity check inside
                // onRefresh covers the fragment being detached during that delay.
                onRefresh();
            }
        },500);
    }

    void onRefresh(){
        if(getActivity()==null){
            return;
        }
        // The flags are set before the request returns, so a failed request also counts as the
        // first load.
        attached =true;
        checkInited =true;
        invoker.getSecondNav(catalogItem.getCatid(),0,new ApiInvoker.SecondNavCallback(){
            @Override
            public void onSuccess(NavigateBean bean) {
            LogUtil.e("获取数据success");
            // A missing or empty data list is handled exactly like a failure: the list then holds
            // only the parent entry.
            if(bean.data==null||bean.data.size()==0){
                onError();
            }else {
                dataBeanList.clear();
                NavigateBean.DataBean fatherBean=new NavigateBean.DataBean();
                // The catalog id string is parsed into an int; a non-numeric catid makes
                // Integer.valueOf throw NumberFormatException. The name is the navigation sname if
                // it is non-empty, otherwise the catalog name.
                fatherBean.id=Integer.valueOf(catalogItem.getCatid());
                fatherBean.name=catalogItem.getNavigate()!=null&&!TextUtils.isEmpty(catalogItem.getNavigate().sname)?
                    catalogItem.getNavigate().sname:
                    catalogItem.getCatname();
                dataBeanList.add(fatherBean);
                dataBeanList.addAll(bean.data);
                // The parent entry is always row 0 and starts selected. For example, a reply with
                // 3 entries gives 4 rows, with row 0 highlighted and its content shown.
                dataBeanList.get(0).isSelected = true;
                mAdapter.setNewData(dataBeanList);
                //创建fragment
                changeFragment(fatherBean);
            }


        }

            @Override
            public void onError() {
                LogUtil.e("获取数据failed");
                NavigateBean.DataBean fatherBean=new NavigateBean.DataBean();
                fatherBean.id=Integer.valueOf(catalogItem.getCatid());
                fatherBean.name=catalogItem.getNavigate()!=null&&!TextUtils.isEmpty(catalogItem.getNavigate().sname)?
                        catalogItem.getNavigate().sname:
                        catalogItem.getCatname();
                dataBeanList.clear();
                dataBeanList.add(fatherBean);
                dataBeanList.get(0).isSelected = true;
                mAdapter.setNewData(dataBeanList);
                //创建fragment
                changeFragment(fatherBean);
            }

        });

    }

    private void initRecycler() {
        recyclerView = findViewById( R.id.recyclerView);
        mAdapter = new CeBianAdapter(R.layout.item_cebian_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NavigateBean.DataBean dataBean=(NavigateBean.DataBean)adapter.getData().get(position);
                // Tapping the row that is already selected changes nothing except a redraw.
                if(!dataBean.isSelected) {
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        dataBeanList.get(i).isSelected = false;
                    }
                    // position is used directly as an index into dataBeanList. This relies on
                    // dataBeanList holding the same rows, in the same order, that were passed to
                    // setNewData.
                    dataBeanList.get(position).isSelected = true;
                    changeFragment(dataBean);

                }
                mAdapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * Each step is committed at once with commitNowAllowingStateLoss. The hides are applied before
     * the show or add, and no error is raised if the state has already been saved.
     */
    private void changeFragment(NavigateBean.DataBean dataBean) {
        FragmentManager fragmentManager=getChildFragmentManager();
        transaction = fragmentManager.beginTransaction();
        String id=""+dataBean.id;
        String category=""+dataBean.category;
        /**
         隐藏所有已经显示的fragment 避免出现重叠
         */
        for (Map.Entry<String, Fragment> stringFragmentEntry : cacheFragment.entrySet()) {
             Fragment fragment= stringFragmentEntry.getValue();
             transaction.hide(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        if(cacheFragment.containsKey(id)){
            //内存中存在   判断是否显示
            transaction = fragmentManager.beginTransaction();
            transaction.show(cacheFragment.get(id));
            transaction.commitNowAllowingStateLoss();
        }else {
            Bundle bundle=new Bundle();
            bundle.putString("id",id);
            CatalogItem catalogItem=new CatalogItem();
            catalogItem.setCatid(id);
            bundle.putParcelable( "catalog", catalogItem);
            // The content fragment is built from a CatalogItem that carries only the entry's id as
            // catid. It is cached under that id before being added to R.id.container.
            Fragment fragment= AppModuleUtils.getViewContentFragment(getActivity(),catalogItem);
            cacheFragment.put(id,fragment);
            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.commitNowAllowingStateLoss();
        }
    }

}
