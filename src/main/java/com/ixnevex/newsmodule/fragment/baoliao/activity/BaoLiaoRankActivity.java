/*
 * Hosts BaoLiaoRankListFragment under a title bar and is started through startActivity with a
 * title and a nav id. The title falls back to the baoliao_rank_title string when it is empty or
 * missing. The nav id is passed on to the fragment as its "id" argument.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.frag.BaoLiaoRankListFragment;

/**
 * The whole tip-off rank list ("all rank" of component 24): a title bar over BaoLiaoRankListFragment.
 */
public class BaoLiaoRankActivity extends BaseBackActivity {

    private static final String TITLE = "title";
    private static final String NAV_ID = "id";

    /**
     * Both values go in as string extras; a null value is stored as an extra too and reads back as
     * null.
     */
    public static void startActivity(Context context, String title, String navId) {
        Intent intent = new Intent(context, BaoLiaoRankActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(NAV_ID, navId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_baoliao_rank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(TITLE);
        ((TextView) findViewById(R.id.baoliaoTitle)).setText(TextUtils.isEmpty(title) ? getString(R.string.baoliao_rank_title) : title);
        findViewById(R.id.baoliaoBack).setOnClickListener(v -> finish());
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // only on a fresh start avoids a second copy in baoliaoContent.
        if (savedInstanceState == null) {
            BaoLiaoRankListFragment fragment = new BaoLiaoRankListFragment();
            Bundle args = new Bundle();
            args.putString(NAV_ID, getIntent().getStringExtra(NAV_ID));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.baoliaoContent, fragment).commit();
        }
    }
}
