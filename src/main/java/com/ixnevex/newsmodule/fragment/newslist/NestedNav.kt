/*
 * Adjusts a SecondNav so that the nav is marked chosen before its fragment list is set and the
 * parent's real content margin is skipped. When the second tabs sit off the toolbar, the pager
 * container is moved down by the tab layout height.
 */
package com.ixnevex.newsmodule.fragment.newslist

import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.pelrelia.fbnavsk.SecondNav
import com.ixnevex.newsmodule.R

class NestedNav : SecondNav(){


    override fun setCatalogItemContentList(manager: FragmentManager, list: List<Fragment>) {
        setChoosed(true)
        super.setCatalogItemContentList(manager, list)
    }

    override fun needSetRealContentMargin(): Boolean {
        return false
    }
    override fun setRelayContentViewPadding() {
        super.setRelayContentViewPadding()
        if(getSecondTabIsNotOnToolBar()){
            val realViewP = mRootView.findViewById<View>(R.id.secondViewPagerContainer)
            if(realViewP != null){
                val realVParam  = realViewP.layoutParams
                if(realVParam != null && realVParam is RelativeLayout.LayoutParams){
                    // The parent's padding pass runs first, so this top margin is set after it.
                    realVParam.topMargin = getTableLayoutHeight()
                    realViewP.requestLayout()
                }
            }
        }
    }
}
