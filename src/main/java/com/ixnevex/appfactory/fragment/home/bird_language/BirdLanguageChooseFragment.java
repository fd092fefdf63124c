/*
 * Lets the user pick one of three app languages and applies the choice at once. A click stores the
 * chosen locale string in AppConfig, wraps the activity context with its language and region, and
 * replaces the activity's intent with one carrying BirdLanguage set to true.
 */
package com.ixnevex.appfactory.fragment.home.bird_language;

import android.content.Intent;
import android.view.View;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.ContextWrapperX;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.fragment.BaseFragment;

public class BirdLanguageChooseFragment extends BaseFragment implements View.OnClickListener {

    protected View app_language_chinese_simple;
    protected View app_language_hayu;
    protected View app_language_weiyu;
    public final static String BirdLanguage = "BirdLanguage";

    @Override
    public void initView() {
        app_language_chinese_simple = Utility.findViewById(mRootView, R.id.app_language_chinese_simple);
        app_language_hayu = Utility.findViewById(mRootView, R.id.app_language_hayu);
        app_language_weiyu = Utility.findViewById(mRootView, R.id.app_language_weiyu);
        app_language_chinese_simple.setOnClickListener(this);
        app_language_hayu.setOnClickListener(this);
        app_language_weiyu.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        AppConfig appConfig = new AppConfig(getActivity());
        // Any clicked view other than the hayu and weiyu entries keeps the language_cn string.
        String language = getActivity().getResources().getString(R.string.language_cn);
        if(v.getId() == app_language_hayu.getId()) {
            language = getActivity().getResources().getString(R.string.language_hayu);
        } else if(v.getId() == app_language_weiyu.getId()) {
            language = getActivity().getResources().getString(R.string.language_weiyu);
        }

        // Each language string must hold a language and a region joined by an underscore; the text
        // before it is the language and the text after it is the region.
        String lan = language.split("_")[0];
        String region = language.split("_")[1];
        appConfig.setAppLanguage(language);
        ContextWrapperX.wrap(getActivity(), lan, region, false);
        Intent data = new Intent();
        data.putExtra(BirdLanguage, true);
        getActivity().setIntent(data);

    }

    @Override
    public int getLayoutResID() {
        return R.layout.bird_language_choose_fragment;
    }



}
