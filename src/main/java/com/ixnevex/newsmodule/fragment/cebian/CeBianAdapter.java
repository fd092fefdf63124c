/*
 * Renders each side-navigation entry as a row showing its name, styled by the entry's isSelected
 * flag. The adapter does not change selection itself. The caller flips the flags and then calls
 * notifyDataSetChanged to redraw.
 */
package com.ixnevex.newsmodule.fragment.cebian;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnevex.newsmodule.R;

import java.util.List;

public class CeBianAdapter extends BaseQuickAdapter<NavigateBean.DataBean, BaseViewHolder> {
    public CeBianAdapter(int layoutResId, @Nullable List<NavigateBean.DataBean> data) {
        super(layoutResId, data);
    }

    public CeBianAdapter(@Nullable List<NavigateBean.DataBean> data) {
        super(data);
    }

    public CeBianAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NavigateBean.DataBean item) {
        TextView textView=helper.getView(R.id.text_name);
        RelativeLayout contentLayout=helper.getView(R.id.layout_content);
        View flagView=helper.getView(R.id.view_flag);
        textView.setText(item.name);
        // A selected row gets dark text (#FF333333) on white with the flag bar visible. An
        // unselected row gets grey text (#FF666666) on light grey (#FFF6F6F6) with the flag bar
        // hidden. The colors are ARGB hex.
        if(item.isSelected){
            textView.setTextColor(Color.parseColor("#FF333333"));
            contentLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            flagView.setVisibility(View.VISIBLE);
        }else{
            textView.setTextColor(Color.parseColor("#FF666666"));
            contentLayout.setBackgroundColor(Color.parseColor("#FFF6F6F6"));
            flagView.setVisibility(View.GONE);
        }
    }
}
