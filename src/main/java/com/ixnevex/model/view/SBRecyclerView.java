/*
 * A RecyclerView that changes only how it answers canScrollVertically. If the first child is a
 * non-empty AppfacHeaderAndFooterContainer whose runtime class is named ComponentContainer, the
 * stock answer is used unchanged. Otherwise an upward query also requires the list to be past its
 * first item, or that item's top to be scrolled out of view. A downward query keeps the stock
 * answer.
 */
package com.ixnevex.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SBRecyclerView extends RecyclerView {
    public SBRecyclerView(Context context) {
        super(context);
    }

    public SBRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SBRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        boolean result=false;
        if(getChildCount()>0&&getChildAt(0) instanceof AppfacHeaderAndFooterContainer&&((AppfacHeaderAndFooterContainer)getChildAt(0)).getChildCount()>0&&getChildAt(0) instanceof ViewGroup&&getChildAt(0).getClass().getSimpleName().equalsIgnoreCase("ComponentContainer")&&((ViewGroup)getChildAt(0)).getChildCount()>0){
            Log.w("APPTAG","call super");
            result=super.canScrollVertically(direction);
        }else {

            // Direction 0 also takes this branch. Example: a first child at adapter position 0
            // with top -20 can still scroll up, while with top 0 the answer is false even if the
            // stock check says true.
            if(direction<1){
                //向上时，仅当第一个子view不是首项或其顶部未完全显示时才可滚动
                result=super.canScrollVertically(direction)&&(getChildAt(0)==null||getChildAdapterPosition(getChildAt(0))>0||getChildAt(0).getTop()<0);
            }else {
                View finalChildView=null;
                if(getChildCount()>0){
                    finalChildView=getChildAt(getChildCount()-1);
                }
                Log.w("APPTAG","当前滚动位置："+computeVerticalScrollOffset()+" 最大滚动滚动范围:"+computeVerticalScrollRange()+" view可视区域高度："+computeVerticalScrollExtent()+"  range："+(computeHorizontalScrollRange()-computeHorizontalScrollExtent()));
                result=super.canScrollVertically(direction);
            }
        }
        return result;
    }
}
