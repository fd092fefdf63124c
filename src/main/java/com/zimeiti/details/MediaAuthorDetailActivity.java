/*
 * Fills the author page once. onCreate asks DataInvokeUtil.getSpiderAuthor for the intent's
 * author_id. A successful reply then writes the nickname, description and image URL of its data
 * object into the layout's three views.
 */
package com.zimeiti.details;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

/**
 * The page of an author (spider) of articles, opened with its extra "author_id": the author's
 * image, name and description from the server.
 */
public class MediaAuthorDetailActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_media_author_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataInvokeUtil.getSpiderAuthor(getIntent().getStringExtra("author_id"), new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                // orginData is the reply's JSON. optJSONObject gives null when data is absent or
                // is not an object, and the next check catches that.
                JSONObject author = result.orginData.optJSONObject("data");
                // Returns when the state is false, the data is missing, or the screen is already
                // finishing, so a closing activity's views are never touched.
                if (!result.state || author == null || isFinishing()) {
                    return;
                }
                ((TextView) findViewById(R.id.author_name)).setText(author.optString("userNickName"));
                ((TextView) findViewById(R.id.author_description)).setText(author.optString("description"));
                GlideUtils.loadUrl(author.optString("userImage"), (ImageView) findViewById(R.id.author_image), null, null, false, true);
            }

            // Failures and other data are ignored, and the page keeps its layout's initial
            // contents.
            @Override
            public void Failure(Object reason) {
            }

            @Override
            public void otherData(String result) {
            }
        }, new BaseMessageReciver());
    }
}
