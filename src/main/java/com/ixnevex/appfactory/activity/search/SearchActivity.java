/*
 * The button or the keyboard's search action calls search, which trims the keyword and ignores it
 * when empty. The first keyword builds five result pages in fragments and titles: three
 * SearchResultFragment tabs from CMS_TABS, then SearchResultFragment2 and SearchAppFragment, shown
 * through a pager adapter that reads those lists. Later keywords go to each existing page through
 * updateKeyword instead of rebuilding. An empty fragments list is what marks that no search has
 * run yet.
 */
package com.ixnevex.appfactory.activity.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.fragment.search.SearchAppFragment;
import com.ixnevex.appfactory.fragment.search.SearchResultFragment;
import com.ixnevex.appfactory.fragment.search.SearchResultFragment2;
import com.ixnevex.model.activity.BaseBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen: a keyword box, and once a keyword is searched the result tabs (CMS "综合",
 * "图集", "视频", spider articles and apps), each told every new keyword.
 */
public class SearchActivity extends BaseBackActivity {

    /**
     * Each entry is both a tab title and the second argument to SearchResultFragment.getInstance.
     */
    private static final String[] CMS_TABS = {"综合", "图集", "视频"};

    private EditText keywordView;
    private TabLayout tabs;
    private ViewPager pager;
    /**
     * Same order and length as titles; pager position n reads both lists.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keywordView = findViewById(R.id.search_keyword);
        tabs = findViewById(R.id.search_tabs);
        pager = findViewById(R.id.search_pager);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        keywordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false leaves every other editor
                // action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        String keyword = keywordView.getText().toString().trim();
        if (keyword.isEmpty()) {
            return;
        }
        // With no pages yet, they are built around this keyword, which each page takes through
        // getInstance.
        if (fragments.isEmpty()) {
            showTabs(keyword);
            return;
        }
        // Each page type has its own updateKeyword, so the types are checked one by one.
        for (Fragment fragment : fragments) {
            if (fragment instanceof SearchResultFragment) {
                ((SearchResultFragment) fragment).updateKeyword(keyword);
            } else if (fragment instanceof SearchResultFragment2) {
                ((SearchResultFragment2) fragment).updateKeyword(keyword);
            } else if (fragment instanceof SearchAppFragment) {
                ((SearchAppFragment) fragment).updateKeyword(keyword);
            }
        }
    }

    /** The first keyword creates the tabs; all stay alive so that each gets the later keywords. */
    private void showTabs(String keyword) {
        for (String tab : CMS_TABS) {
            fragments.add(SearchResultFragment.getInstance(keyword, tab));
            titles.add(tab);
        }
        fragments.add(SearchResultFragment2.Companion.getInstance(keyword));
        titles.add("天团");
        fragments.add(SearchAppFragment.Companion.getInstance(keyword));
        titles.add("应用");
        // Setting the limit to the page count (5) keeps every page attached while off screen.
        pager.setOffscreenPageLimit(fragments.size());
        // With this behavior, off-screen pages stop at STARTED and only the shown page is resumed.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Builds the tabs from getPageTitle. The tab bar becomes visible only now, after the first
        // search.
        tabs.setupWithViewPager(pager);
        tabs.setVisibility(View.VISIBLE);
    }
}
