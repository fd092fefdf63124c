/*
 * Checks how NewsListItemStyleAdaptor picks row layouts. Each article type maps to a layout, every
 * row binds its title, and one view type never covers two layouts, since rows are recycled by view
 * type. Special catalog types force one layout on every row except ads. An adaptor made with the
 * activity-only constructor registers on the default EventBus and unregisters when its activity is
 * destroyed.
 */
package com.ixnevex.newsmodule.adaptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewsListItemStyleAdaptorTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * Titles are "t" plus the type, for example "t5", so a bound title shows which item filled the
     * row.
     */
    private static ArticleItem item(int type, String extra) throws JSONException {
        return ArticleItem.parse(new JSONObject("{\"type\":" + type + ",\"title\":\"t" + type + "\"" + extra + "}"));
    }

    /**
     * The adaptor's catalog has id "101" and the given catalog type, which the special-style test
     * varies.
     */
    private NewsListItemStyleAdaptor adaptor(String catalogType, List<ArticleItem> items) {
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid("101");
        catalog.setCatalog_type(catalogType);
        NewsListItemStyleAdaptor adaptor = new NewsListItemStyleAdaptor(activity, catalog);
        adaptor.setListContentData(items);
        return adaptor;
    }

    @Test
    public void eachNewsTypeGetsItsLayoutAndItsRowIsBound() throws JSONException {
        // Insertion order keeps list positions in step with the expected layouts.
        Map<ArticleItem, Integer> layouts = new LinkedHashMap<>();
        layouts.put(item(1, ""), R.layout.aappfactory_itemliststyle_imgtxtcollection);
        // The group-photo type is given two images, as its row shows several pictures.
        layouts.put(item(2, ",\"image\":[\"a\",\"b\"]"), R.layout.aappfactory_itemliststyle_group_photo_collection);
        layouts.put(item(3, ""), R.layout.aappfactory_itemliststyle_live_collection);
        layouts.put(item(4, ""), R.layout.aappfactory_itemliststyle_link_collection);
        layouts.put(item(5, ""), R.layout.aappfactory_itemliststyle_video_collection);
        layouts.put(item(8, ""), R.layout.aappfactory_itemliststyle_topic_collection);
        layouts.put(item(9, ""), R.layout.aappfactory_itemliststyle_video_collection);
        layouts.put(item(10, ""), R.layout.aappfactory_itemliststyle_live_collection);
        layouts.put(item(11, ""), R.layout.aappfactory_itemliststyle_audiovod_collection);
        layouts.put(item(14, ""), R.layout.aappfactory_itemliststyle_imgtxtcollection);
        // The same type 14 gets the video layout only when isVideo is 1; otherwise it is image and
        // text.
        layouts.put(item(14, ",\"isVideo\":1"), R.layout.aappfactory_itemliststyle_video_collection);
        layouts.put(item(15, ""), R.layout.aappfactory_itemliststyle_microlive_collection);
        layouts.put(item(17, ""), R.layout.yod_moivelist_item);
        layouts.put(item(19, ""), R.layout.aappfactory_itemliststyle_imgtxtcollection);
        layouts.put(item(20, ""), R.layout.aappfactory_itemliststyle_imgtxtcollection);
        layouts.put(item(1001011, ""), R.layout.aappfactory_itemliststyle_advitemstyle_collection);
        // Type 77, a type not mapped above, falls back to the image-and-text layout.
        layouts.put(item(77, ""), R.layout.aappfactory_itemliststyle_imgtxtcollection);
        List<ArticleItem> items = new ArrayList<>(layouts.keySet());
        // Catalog type "1" applies no special styling, so each item's own type decides its layout.
        NewsListItemStyleAdaptor adaptor = adaptor("1", items);

        Map<Integer, Integer> layoutOfViewType = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            ArticleItem item = items.get(i);
            // The failure message names the type, since many cases share one loop.
            assertEquals("type " + item.getType(), (int) layouts.get(item), adaptor.getLayoutResID(item));
            // getView swallows a failed bind, so the bound title is what shows that it worked.
            View row = adaptor.getView(i, null, new FrameLayout(activity));
            assertEquals(item.getTitle(), ((TextView) row.findViewById(R.id.mTitle)).getText().toString());
            int viewType = adaptor.getItemViewType(i);
            // getItemViewType must stay within 0 to getViewTypeCount() - 1 for the list's
            // recycler.
            assertTrue(viewType >= 0 && viewType < adaptor.getViewTypeCount());
            // Rows are recycled by view type, so one view type must mean one layout.
            Integer before = layoutOfViewType.put(viewType, layouts.get(item));
            // A view type that already maps to a different layout fails here.
            assertTrue("type " + item.getType(), before == null || before.equals(layouts.get(item)));
        }
    }

    @Test
    public void aSpecialCatalogStylesEveryRowButAds() throws JSONException {
        // An image-and-text row, a video row and an ad row, so both ordinary types and the ad
        // exception are covered.
        List<ArticleItem> items = List.of(item(1, ""), item(5, ""), item(1001011, ""));
        // Each case pairs a catalog type with the layout every non-ad row must take under it.
        Object[][] cases = {
                {"19", R.layout.aappfactory_adaptor_bigimg_recommendlist_style},
                {"7", R.layout.aappfactory_itemliststyle_activity_collection},
                {"26", R.layout.aappfactory_itemliststyle_microlive_collection},
        };
        for (Object[] c : cases) {
            NewsListItemStyleAdaptor adaptor = adaptor((String) c[0], items);
            assertEquals((int) c[1], adaptor.getLayoutResID(items.get(0)));
            assertEquals((int) c[1], adaptor.getLayoutResID(items.get(1)));
            // Both styled rows share one view type, in keeping with their shared layout.
            assertEquals(adaptor.getItemViewType(0), adaptor.getItemViewType(1));
            // The ad row keeps its own layout whatever the catalog style.
            assertEquals(R.layout.aappfactory_itemliststyle_advitemstyle_collection, adaptor.getLayoutResID(items.get(2)));
            for (int i = 0; i < items.size(); i++) {
                View row = adaptor.getView(i, null, new FrameLayout(activity));
                assertEquals(items.get(i).getTitle(), ((TextView) row.findViewById(R.id.mTitle)).getText().toString());
            }
        }
    }

    @Test
    public void anAdaptorThatFollowsSignInLeavesTheBusWhenItsActivityIsDestroyed() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // This constructor takes only the activity and no catalog.
        NewsListItemStyleAdaptor adaptor = new NewsListItemStyleAdaptor(host.get());
        assertTrue(EventBus.getDefault().isRegistered(adaptor));
        // Destroying the activity is enough to take the adaptor off the bus.
        host.destroy();
        assertFalse(EventBus.getDefault().isRegistered(adaptor));
    }
}
