/*
 * Builds the user centre: a name line at the top and a list of menu rows loaded once from the
 * server. A click on a row is routed by the row's type. "myIntegral" opens a dialog of points
 * tasks, "loginOut" opens the exit dialog, "native" starts an activity named by the row's url, and
 * any other row with a url opens the web view screen. The row's child button signs in for the day
 * through integralSign, and login events from EventBus refresh the name and rebind the rows.
 */
package com.ixnevex.appfactory.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.adaptor.IntehrallistAdapter;
import com.ixnevex.appfactory.adaptor.NewUserCenterRecyclerAdaptor;
import com.ixnevex.appfactory.dialog.DialogUtils;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.H5LinkItem;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.ModuleReferenceConfig;
import com.pelrelia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user centre (nav type "13", and the page of UserCeneterHomeActivity): the signed-in user
 * (or a link to sign in) over the menu the server sends. The "myIntegral" row signs in for the
 * day and opens the points tasks; the other rows open their link.
 */
public class NewUserCenterHomeFragment extends BaseFragment implements NewUserCenterRecyclerAdaptor.OnItemClickListenerV2 {

    private TextView userName;
    /**
     * Starts with an empty list; loadMenu replaces the list when the server answers.
     */
    private NewUserCenterRecyclerAdaptor<H5LinkItem> adaptor;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_new_user_center;
    }

    @Override
    public void initView() {
        userName = findViewById(R.id.user_center_name);
        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a signed-out user is sent to login; a tap while signed in does nothing.
                if (!UserInfo.isLogin(getContext())) {
                    LoginUtils.invokeLogin(getContext());
                }
            }
        });
        RecyclerView menuList = findViewById(R.id.user_center_menu);
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        adaptor = new NewUserCenterRecyclerAdaptor<>(new ArrayList<H5LinkItem>(), getContext());
        adaptor.setOnItemClickListenser(this);
        menuList.setAdapter(adaptor);
        // The name is drawn once here, and loginState redraws it after each login event.
        showUser();
        loadMenu();
        // Registered only after adaptor and userName exist, because loginState uses both;
        // onDestroyView unregisters it, so events stop reaching views that are gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** Signed in or out: show the user, and the sign-in state of the new user. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent event) {
        showUser();
        // Rebinds every row, so rows that depend on the login state are drawn again.
        adaptor.notifyDataSetChanged();
    }

    private void showUser() {
        UserInfo userInfo = UserInfo.getUserInfo(getContext());
        if (userInfo.isLogin()) {
            // Shows the nickname, or the username when the nickname is empty.
            userName.setText(TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getUsername() : userInfo.getNickname());
        } else {
            userName.setText(R.string.user_center_click_login);
        }
    }

    private void loadMenu() {
        DataInvokeUtil.getUserCenterMenu(new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                JSONObject data = result.orginData.optJSONObject("data");
                // A refused reply or a reply with no "data" leaves the current rows as they are.
                // The empty Failure and otherData callbacks also leave the list empty if the load
                // never succeeds.
                if (result.state && data != null) {
                    // A missing "meta" falls back to "[]", which parses to an empty list and
                    // clears the menu.
                    adaptor.setmContentListData(JSON.parseArray(data.optString("meta", "[]"), H5LinkItem.class));
                    adaptor.notifyDataSetChanged();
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

    @Override
    public void onItemClick(View view, int position, H5LinkItem data) {
        // The type is checked first, so a "myIntegral", "loginOut" or "native" row ignores its
        // url. A row of any other type whose url is empty does nothing.
        if ("myIntegral".equals(data.getType())) {
            showIntegralTasks();
        } else if ("loginOut".equals(data.getType())) {
            DialogUtils.showExitDialog(getContext(), null);
        } else if ("native".equals(data.getType())) {
            // A screen of the app, named by its class in the row's url.
            startActivity(new Intent().setClassName(getContext(), data.getUrl()));
        } else if (!TextUtils.isEmpty(data.getUrl())) {
            // The title and url travel as query parameters of the intent's data Uri,
            // percent-encoded by Uri.Builder, to the activity class named by
            // ModuleReferenceConfig.WebViewActivity.
            Intent intent = new Intent();
            Uri.Builder builder = new Uri.Builder();
            builder.appendQueryParameter("title", data.getTitle());
            builder.appendQueryParameter("url", data.getUrl());
            intent.setData(builder.build());
            intent.setClassName(getContext(), ModuleReferenceConfig.WebViewActivity);
            startActivity(intent);
        }
    }

    /** The sign-in button of the "myIntegral" row: signs in for today. */
    @Override
    public void onItemChildClick(View view, final int position, H5LinkItem data) {
        // A signed-out user is sent to login and no sign-in request is made.
        UserInfo userInfo = UserInfo.getUserInfo(getContext());
        if (!userInfo.isLogin()) {
            LoginUtils.invokeLogin(getContext());
            return;
        }
        DataInvokeUtil.integralSign(userInfo.getToken(), userInfo.getUserid(), "1", new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                // The reply can arrive after the fragment has left its activity; getString would
                // then throw, so the reply is dropped.
                if (!isAdded()) {
                    return;
                }
                if (result.state) {
                    JSONObject signData = result.orginData.optJSONObject("data");
                    // The toast shows the points in "add"; with no "data" object it shows 0.
                    ToastUtil.show(getContext(), getString(R.string.user_center_sign_success,
                            signData == null ? 0 : signData.optInt("add")));
                } else {
                    // On a refused sign-in the toast shows the server's message.
                    ToastUtil.show(getContext(), result.message);
                }
                // rebinding the row asks the server for today's state again
                adaptor.notifyItemChanged(position);
            }

            @Override
            public void Failure(Object reason) {
            }

            @Override
            public void otherData(String result) {
            }
        }, new BaseMessageReciver());
    }

    /** The points tasks, with today's done ones marked. */
    private void showIntegralTasks() {
        // The dialog is shown at once with an empty adapter. The task list fills in when the reply
        // arrives, and if the request fails it stays empty.
        final IntehrallistAdapter tasksAdapter = new IntehrallistAdapter(getContext());
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.user_center_integral_tasks)
                .setAdapter(tasksAdapter, null)
                .show();
        DataInvokeUtil.getIntegralTasks(UserInfo.getUserInfo(getContext()).getUserid(), new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                JSONObject data = result.orginData.optJSONObject("data");
                JSONArray meta = data == null ? null : data.optJSONArray("meta");
                // A refused reply, or one with no "data" or no "meta" array, leaves the dialog
                // empty.
                if (!result.state || meta == null) {
                    return;
                }
                List<ArticleItem> tasks = new ArrayList<>();
                for (int i = 0; i < meta.length(); i++) {
                    // Each element of "meta" becomes one task row, in the order the server sent
                    // them.
                    tasks.add(ArticleItem.parse(meta.optJSONObject(i)));
                }
                tasksAdapter.setData(tasks);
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
