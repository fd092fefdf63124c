package com.ixnevex.newsmodule.fragment.navigate;

import com.ixnevex.newsmodule.R;
import com.pelrelia.fbnavsk.SecondNav;

/**
 * The third-level nav (ModuleReferenceConfig.ThirdChildNavigate): a second nav shown as a page of
 * another nav. A banner at the top of one of its pages (Component26Holder) finds it by its tag and
 * gives its tab strip the banner's colour.
 */
public class HammerNavigateSub extends SecondNav {

    @Override
    public void initView() {
        super.initView();
        // Clears secondNavTag, so from its root this nav is found only by thirdNavTag.
        mRootView.setTag(R.id.secondNavTag, null);
        mRootView.setTag(R.id.thirdNavTag, this);
    }

    public void setNavigateBgColor(int color) {
        findViewById(R.id.table_layout).setBackgroundColor(color);
    }
}
