/*
 * Modal dialog asking the user to accept the user agreement and privacy policy. onCreate inflates
 * the layout, and initView wires the accept and decline buttons. initView also fills a
 * SpanTextView with the notice, whose two bracketed titles open the detail activity. Accepting
 * dismisses the dialog, calls UserAgreementUtils.saveFirst and then the listener; declining only
 * calls the listener and leaves the dialog open. The owner activity must be set before any click,
 * since both the save and the detail pages use it.
 */
package com.ixnevex.appfactory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.sign.UserAgreementDetailActivity;
import com.ixnevex.appfactory.utils.UserAgreementUtils;
import com.ixnevex.appfactory.view.SpanTextView;

import java.util.ArrayList;
import java.util.List;

public class UserPrivacyDialog extends Dialog {

    private TextView tvIKnow;
    private SpanTextView textView;
    private String data;
    private TextView disagreeTv;
    /**
     * Public so callers assign it directly; it may stay null, in which case both buttons skip the
     * callback.
     */
    public ClickListener clickListener;

    public UserPrivacyDialog(Context context) {
        this(context, R.style.red_envelope_theme_dialog);

    }

    public UserPrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UserPrivacyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree_and_privace);
        initView();
    }

    private void initView() {
        tvIKnow = findViewById(R.id.tv_i_known);
        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The owner activity comes from setOwnerActivity; getOwnerActivity returns null
                // when it was never set.
                UserAgreementUtils.saveFirst(getOwnerActivity());
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        disagreeTv = findViewById(R.id.text_not_agree);
        disagreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decline does not dismiss; closing or leaving is up to the listener.
                if(clickListener != null){
                    clickListener.onDisagreeClick();
                }
            }
        });
        textView = findViewById(R.id.text_privacy);
        textView.setText(createSpanTexts(), new SpanTextView.SpanClickListener() {
            @Override
            public void OnClickListener(int position) {
                // Rebuilds the span list and looks up the tapped position by its text. Position 1
                // is the user agreement and opens the detail page with 0; position 3 is the
                // privacy policy and opens it with 1. The other texts match no case.
                switch (createSpanTexts().get(position).getContent()) {
                    case "《用户协议》":
                        UserAgreementDetailActivity.startActivity(UserPrivacyDialog.this.getOwnerActivity(), 0, UserAgreementDetailActivity.class);
                        break;
                    case "《隐私政策》":
                        UserAgreementDetailActivity.startActivity(UserPrivacyDialog.this.getOwnerActivity(), 1, UserAgreementDetailActivity.class);
                        break;
                }
            }
        });
        // Text stored by setContentData is applied after the span text, so it is the last text set
        // on the view.
        if (data != null) {
            textView.setText(data);
        }

    }

    /**
     * Builds five models in display order: plain text, the clickable user agreement title, a
     * joining word, the clickable privacy policy title, and closing text. The click handler
     * indexes this list, so the order must match the positions it receives.
     */
    private List<SpanTextView.BaseSpanModel> createSpanTexts()

    {
        List<SpanTextView.BaseSpanModel> list = new ArrayList<>();
        SpanTextView.TextSpanModel textSpanModel = new SpanTextView.TextSpanModel();
        textSpanModel.setContent("感谢您的信任和使用。 \n我们将依据《用户协议》及《隐私政策》来帮助您了解我们在收集、使用、存储和共享个人信息的情况以及您享有的相关权利。\n\n在您使用App的过程中，我们会收集您的设备信息，操作日志以及浏览记录等信息。在您使用应用的内容上传、分享、评论、收藏等服务时，我们需要获取您设备的相机权限、相册权限、位置权限等信息。\n\n您可以在相关页面访问、修改、删除你的个人信息或管理您的授权。\n\n您可通过阅读完整的");
        list.add(textSpanModel);
        SpanTextView.ClickSpanModel clickSpanModel = new SpanTextView.ClickSpanModel();
        clickSpanModel.setContent("《用户协议》");
        list.add(clickSpanModel);
        SpanTextView.TextSpanModel textSpanModel2 = new SpanTextView.TextSpanModel();
        textSpanModel2.setContent("和");
        list.add(textSpanModel2);
        SpanTextView.ClickSpanModel clickSpanModel1 = new SpanTextView.ClickSpanModel();
        clickSpanModel1.setContent("《隐私政策》");
        list.add(clickSpanModel1);
        SpanTextView.TextSpanModel textSpanModel3 = new SpanTextView.TextSpanModel();
        textSpanModel3.setContent("来了解详细信息。 ");
        list.add(textSpanModel3);
        return list;
    }

    /**
     * textView is null until onCreate runs, so calling this before the dialog is shown only stores
     * the value, which initView then shows.
     */
    public void setContentData(String data) {
        if (textView != null) {
            textView.setText(data);
        }
        this.data = data;
    }

    public interface ClickListener {
        void onClick();
        void onDisagreeClick();
    }
}
