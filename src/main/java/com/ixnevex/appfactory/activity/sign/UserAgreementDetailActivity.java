/*
 * startActivity launches the given class with the type extra. onCreate reads that type, asks
 * DataInvokeUtil.getUserAgreement for the text, and fills the title and content from the reply's
 * data object. A failed request, or a reply with a false state or no data, leaves both views as
 * the layout defines them.
 */
package com.ixnevex.appfactory.activity.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

/**
 * The user agreement (type 0) or the privacy policy (type 1), as the server has it.
 */
public class UserAgreementDetailActivity extends BaseBackActivity {

    public static final String EXTRA_TYPE = "type";

    /**
     * cls is the screen to open, which need not be this class; whichever screen is passed receives
     * the type extra.
     */
    public static void startActivity(Activity activity, int type, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_agreement_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView title = findViewById(R.id.agreement_title);
        final TextView content = findViewById(R.id.agreement_detail_content);
        // A missing extra gives 0, the user agreement.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        DataInvokeUtil.getUserAgreement(type, new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                JSONObject data = result.orginData.optJSONObject("data");
                // optString gives "" for a missing title or content, so a reply without them
                // blanks the views.
                if (result.state && data != null) {
                    title.setText(data.optString("title"));
                    content.setText(data.optString("content"));
                }
            }

            @Override
            public void Failure(Object reason) {
            }

            @Override
            public void otherData(String result) {
            }
        }, new BaseMessageReciver());
    }
}
