package com.pelrelia.fbnavsk;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.newsmodule.fragment.cebian.NavigateBean;
import com.ixnevex.reslib.enums.Nav2ParserKt;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.utils.RxUtils;
import com.pelrelia.nav2.fragment.HqyNavFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The second-level nav (ModuleReferenceConfig.NewsCategory) of a catalog (arguments "id" and
 * "catalog"): a tab strip over a pager whose pages are the content fragments of the catalog's
 * sub-catalogs (its second nav from the server), or of the catalog alone when it has none. A tab's
 * title follows its style: style "3" an image (ImageSimplePagerTitleView), a special-effect tab its
 * text with its icon (ImageColorTransitionPagerTitleView), any other its text, in the tab's
 * selected and unselected colours.
 */
public class SecondNav extends HqyNavFragment {

    protected String catalogID;
    protected CatalogItem catalogItem;
    /** The style block of the catalog's nav, when the catalog came from the navigation. */
    public Navigate navigate;
    public ViewPager viewPager;
    public ContentFragmentAdapter contentFragmentAdapter;
    protected MagicIndicator magicIndicator;
    /**
     * Kept in step with the pager's pages: tab i titles page i.
     */
    private final List<NavigateBean.DataBean> tabs = new ArrayList<>();
    /**
     * Pages are told they are chosen only while this nav is.
     */
    private boolean choosed;
    private Disposable disposable;
    /** The colour that the banner at the top of a page (Component26Holder) last gave the header. */
    private int lastColor;
    /** The pages (by index) whose list starts with such a banner. */
    public final Map<Integer, HqyNavFragment> cpt26Map = new HashMap<>();

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_second_nav;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // Fresh arguments replace saveInstanceArguments; without them the saved ones are read.
        if (getArguments() != null) {
            saveInstanceArguments = getFragmentArguments();
        }
        if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        }
        // A missing catalog is built from the id and a missing id is taken from the catalog, so
        // both are set when either was given. With no tabs from the server showTabs parses
        // catalogID as an int, so it has to be numeric.
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
            catalogItem.setCatid(catalogID);
        }
        if (catalogID == null) {
            catalogID = catalogItem.getCatid();
        }
        navigate = catalogItem.getNavigate() != null ? catalogItem.getNavigate().navigate : null;
    }

    @Override
    public void initView() {
        // Keeps this nav on its root view under secondNavTag, for code that holds only a view.
        mRootView.setTag(R.id.secondNavTag, this);
        viewPager = findViewById(R.id.secondViewPager);
        magicIndicator = findViewById(R.id.magicIndicator);
        // The tab strip follows the pager's scrolling and selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page with a banner on top gets the banner's colour back at once, the others the header's own look.
                if (cpt26Map.containsKey(position)) {
                    findViewById(R.id.table_layout).setBackgroundColor(lastColor);
                    setTableBottomDivideVisible(false);
                } else {
                    resetDefaultStyle();
                }
                // Runs after the header is restyled; does nothing unless this nav is chosen.
                choosePage(position);
            }
        });
        // The padding is set before the tabs load, so the content does not shift when they arrive.
        setRelayContentViewPadding();
        // On error the catalog alone becomes the one tab. The subscription is disposed in
        // onDestroyView, so a late reply never reaches a destroyed view.
        disposable = DataInvokeUtil.getZiMeiTiApi().getSecondNav(catalogID, 0)
                .compose(TransUtils.fastJSonTransform(NavigateBean.class))
                .compose(RxUtils.<NavigateBean>schedulersTransformer())
                .subscribe(bean -> showTabs(bean.data), error -> showTabs(null));
    }

    @Override
    public void onDestroyView() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    /** One page per sub-catalog that has a content fragment in this build. */
    private void showTabs(List<NavigateBean.DataBean> data) {
        // Each reply replaces the tabs and pages, rebuilt together.
        tabs.clear();
        List<Fragment> pages = new ArrayList<>();
        // An empty or failed answer gives one tab for the catalog itself; Integer.parseInt throws
        // NumberFormatException for a non-numeric id.
        if (data == null || data.isEmpty()) {
            NavigateBean.DataBean self = new NavigateBean.DataBean();
            self.id = Integer.parseInt(catalogID);
            self.name = catalogItem.getCatname();
            data = new ArrayList<>();
            data.add(self);
        }
        for (NavigateBean.DataBean tab : data) {
            CatalogItem sub = new CatalogItem();
            sub.setCatid(String.valueOf(tab.id));
            sub.setCatname(tab.name);
            sub.setCatalog_type(String.valueOf(tab.category));
            Fragment page = AppModuleUtils.getViewContentFragment(getActivity(), sub);
            // A sub-catalog with no content fragment is dropped from both lists, keeping tab i and
            // page i the same sub-catalog.
            if (page != null) {
                // navigateIndex is read before the add, so it is the page's pager index, not its
                // place in the reply: with A, B, C and no fragment for B, A gets 0 and C gets 1.
                if (page instanceof HqyNavFragment) {
                    ((HqyNavFragment) page).navigateIndex = pages.size();
                }
                tabs.add(tab);
                pages.add(page);
            }
        }
        setCatalogItemContentList(getChildFragmentManager(), pages);
    }

    /** Shows the pages in the pager and their titles in the tab strip. */
    public void setCatalogItemContentList(FragmentManager manager, List<Fragment> list) {
        contentFragmentAdapter = new ContentFragmentAdapter(manager, list);
        viewPager.setAdapter(contentFragmentAdapter);
        CommonNavigator navigator = new CommonNavigator(getContext());
        // Up to four tabs share the strip's width evenly; with more they keep their own width and
        // the strip scrolls.
        navigator.setAdjustMode(tabs.size() <= 4);
        navigator.setAdapter(new TitleAdapter());
        magicIndicator.setNavigator(navigator);
        // Tells the current page once the pages exist, if this nav was already chosen.
        choosePage(viewPager.getCurrentItem());
    }

    @Override
    public void choosed() {
        super.choosed();
        setChoosed(true);
    }

    /** A chosen nav tells its current page that it is chosen, and each page the user turns to. */
    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
        if (choosed && viewPager != null && contentFragmentAdapter != null) {
            choosePage(viewPager.getCurrentItem());
        }
    }

    private void choosePage(int position) {
        // Before the pages exist, or for a position past them, nothing is told.
        if (!choosed || contentFragmentAdapter == null || position >= contentFragmentAdapter.list.size()) {
            return;
        }
        Fragment page = contentFragmentAdapter.list.get(position);
        // A page without a view yet is skipped.
        if (page instanceof HqyNavFragment && page.getView() != null) {
            ((HqyNavFragment) page).choosed();
        }
    }

    public void setLastColor(int color) {
        lastColor = color;
    }

    /** The header's own look: a white tab strip over no colour, with the line under the tabs. */
    public void resetDefaultStyle() {
        findViewById(R.id.table_layout).setBackgroundColor(Color.WHITE);
        top_back_ground.setBackgroundColor(Color.TRANSPARENT);
        setTableBottomDivideVisible(true);
    }

    public void setTableBottomDivideVisible(boolean visible) {
        findViewById(R.id.table_bottom_divide).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Whether the content is padded below the tab strip by this nav. */
    public boolean needSetRealContentMargin() {
        // A subclass returns false to pad its content itself.
        return true;
    }

    /** The content starts below the tab strip when the strip is this nav's own (not on the toolbar). */
    public void setRelayContentViewPadding() {
        if (needSetRealContentMargin() && getSecondTabIsNotOnToolBar()) {
            View container = findViewById(R.id.secondViewPagerContainer);
            container.setPadding(container.getPaddingLeft(), getTableLayoutHeight(), container.getPaddingRight(), container.getPaddingBottom());
        }
    }

    public boolean getSecondTabIsNotOnToolBar() {
        return navigate == null || !Nav2ParserKt.secondNavOnToolBar(navigate);
    }

    public int getTableLayoutHeight() {
        // Reads the declared height, so table_layout needs a fixed height in its layout:
        // WRAP_CONTENT would read as -2 and become the padding.
        return findViewById(R.id.table_layout).getLayoutParams().height;
    }

    /**
     * The style's colour for that state when one is given, else the default. Color.parseColor
     * throws IllegalArgumentException on a string it cannot read.
     */
    private static int color(NavigateBean.DataBean.SecondNavigateBean style, boolean selected, int defaultColor) {
        String color = null;
        if (style != null && selected && style.navigate_show_selected != null) {
            color = style.navigate_show_selected.color;
        } else if (style != null && !selected && style.navigate_show_unselected != null) {
            color = style.navigate_show_unselected.color;
        }
        return TextUtils.isEmpty(color) ? defaultColor : Color.parseColor(color);
    }

    private int selectedColor(NavigateBean.DataBean tab) {
        // Without a nav style the selected text is 0xFF333333.
        return color(tab.second_navigate, true, navigate != null ? Nav2ParserKt.parseSelectedTxtColor(navigate, requireContext()) : 0xFF333333);
    }

    /** The titles of the tabs, by their style, and the line under the chosen one. */
    private class TitleAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            NavigateBean.DataBean tab = tabs.get(index);
            SimplePagerTitleView title;
            // special_effect 1 wins over style "3"; such a tab never gets the image style.
            if (tab.special_effect == 1) {
                ImageColorTransitionPagerTitleView effect = new ImageColorTransitionPagerTitleView(context);
                effect.setOnSelectedImg(tab.special_effect_icon);
                // The same icon is shown selected and unselected.
                effect.setUnSelectedImg(tab.special_effect_icon);
                title = effect;
            } else {
                ImageSimplePagerTitleView simple = new ImageSimplePagerTitleView(context);
                if (tab.second_navigate != null && "3".equals(tab.second_navigate.style)) {
                    simple.setStyle(3);
                }
                simple.setOnSelectedImg(tab.special_effect_icon);
                simple.setUnSelectedImg(tab.special_effect_icon);
                title = simple;
            }
            title.setText(tab.name);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
            title.setPadding(padding, 0, padding, 0);
            title.setSelectedColor(selectedColor(tab));
            // Without a nav style the unselected text is 0xFF666666.
            title.setNormalColor(color(tab.second_navigate, false, navigate != null ? Nav2ParserKt.parseUnSelectedTxtColor(navigate, context) : 0xFF666666));
            // index is fixed per title, so each title opens its own page.
            title.setOnClickListener(v -> viewPager.setCurrentItem(index));
            return title;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicatorX indicator = new LinePagerIndicatorX(context);
            // One indicator serves every tab and takes the first tab's selected colour; with no
            // tabs it is 0xFF333333.
            indicator.setColors(tabs.isEmpty() ? 0xFF333333 : selectedColor(tabs.get(0)));
            return indicator;
        }
    }

    /** The pages of the nav; list is the fragments in tab order. */
    public static class ContentFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Held as given; showTabs passes a fresh list for each reply.
         */
        public final List<Fragment> list;

        public ContentFragmentAdapter(FragmentManager manager, List<Fragment> list) {
            super(manager);
            this.list = list;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
