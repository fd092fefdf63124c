/*
 * Builds PartVideoIntroduction as a detail screen would and checks how the component's widget
 * value decides what the block shows. Widget 1014 loads the article HTML into a web view, with the
 * app's font path filled in. Other widgets show the plain summary, and hide the whole block when
 * the summary is empty.
 */
package com.ixnevex.newsmodule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PartVideoIntroductionTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** As a detail screen builds the block for its article and component. */
    private PartVideoIntroduction built(int widget, String summary, String content) throws Exception {
        // The article and component go in as fields before setExpandStyle and setBuildData run, in
        // that order.
        PartVideoIntroduction view = new PartVideoIntroduction(activity);
        view.articleItem = new ArticleItem();
        view.articleItem.setSummary(summary);
        view.articleItem.setContent(content);
        view.componentItem = new ComponentItem().parse(new JSONObject().put("widget", widget));
        view.setExpandStyle();
        view.setBuildData();
        return view;
    }

    @Test
    public void widget1014ShowsTheArticleHtmlInTheAppsFont() throws Exception {
        // The content's placeholder stands where the local font address belongs.
        PartVideoIntroduction view = built(1014, "简介", "<p style=\"src:url(APPFACTORY_CLIENT_LOCAL_FONT_SRC)\">正文</p>");
        // Expected font path: the cache directory, then the app's versionName, then font.ttf.
        String font = FileUtil.CACHE + activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), 0).versionName + "font.ttf";
        String html = shadowOf((android.webkit.WebView) view.findViewById(R.id.mNewsContentView))
                .getLastLoadDataWithBaseURL().data;
        assertEquals("<p style=\"src:url(file://" + font + ")\">正文</p>", html);
        // The font file itself must have been written out with content, not merely named.
        assertTrue(new File(font).length() > 0);
        assertEquals(View.VISIBLE, view.findViewById(R.id.mNewsContentView).getVisibility());
        assertEquals("相关视频", ((TextView) view.findViewById(R.id.mTagView)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.mFootMoreContainer).getVisibility());
    }

    @Test
    public void otherWidgetsShowTheSummaryAndHideWithoutOne() throws Exception {
        PartVideoIntroduction view = built(1, "一段简介", "<p>正文</p>");
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("一段简介", ((TextView) view.findViewById(R.id.video_sums)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.mNewsContentView).getVisibility());

        // An empty summary hides the block even though the article has content.
        assertEquals(View.GONE, built(1, "", "<p>正文</p>").getVisibility());
    }
}
