/*
 * Shows the left column of a two-level home menu and keeps its selection, a local broadcast of the
 * choice and the root background in step. A tap goes through chooseIndex, which updates the
 * adapter, broadcasts the index, asks the player to close and repaints the background, then the
 * menu closes. setGradientBg reads the adapter's selected entry, so the adapter must hold a
 * selection before it runs.
 */
package com.ixnevex.appfactory.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.adaptor.DoubleLeftMenuAdaptor;
import com.ixnevex.appfactory.fragment.BaseMenuFragment;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.cloud.ijkplayersdk.video.MultiUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DoubleMenuLeftFragment extends BaseMenuFragment {

    ImageView appfacImage;
    protected ListView mLeftMenuList;
    public DoubleLeftMenuAdaptor adaptor;

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isLeftMenu = true;
        appfacImage = findViewById(R.id.appfacImage);
        mLeftMenuList = Utility.findViewById(mRootView, R.id.mLeftMenuList);
        appfacFit(mLeftMenuList);
        ArrayList parcelableArrayList = getFragmentArguments().getParcelableArrayList("data");
        adaptor = new DoubleLeftMenuAdaptor(parcelableArrayList, getActivity());
        mLeftMenuList.setAdapter(adaptor);

        int chooseIndex = getFragmentArguments().getInt("HOME_ARGS_2RD", 0);
        adaptor.setSelectedIndex(chooseIndex);
        mLeftMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views, so these are taken off first: with one
                // header, tapping position 3 selects entry 2.
                chooseIndex(position - mLeftMenuList.getHeaderViewsCount());
                closeLeftMenu();
            }
        });
        setGradientBg();
    }


    public void chooseIndex(int chooseIndex) {
        if(adaptor != null) {
            // Tapping the entry that is already selected does nothing, so no broadcast goes out
            // and the player is left alone.
            if(adaptor.getSelectedIndex() != chooseIndex) {
                adaptor.setSelectedIndex(chooseIndex);
                adaptor.notifyDataSetInvalidated();
                choosedMenu(chooseIndex);
                //关闭播放的视频
                MultiUtils.sendClosePlayerBrode(getActivity());
                setGradientBg();
            }
        }
    }

    protected void setGradientBg() {
        // Any failure while reading the selected entry's bottom background, such as a null field
        // or an unparsable colour, falls through to the app-wide gradient.
        try {
            // A type of "1" paints the parsed colour on the root view; any other type loads the
            // background image into appfacImage instead.
            if("1".equals(adaptor.getItem(adaptor.getSelectedIndex()).navigate.getBottom_background().getType())) {
                mRootView.setBackgroundColor( Color.parseColor(adaptor.getItem(adaptor.getSelectedIndex()).navigate.getBottom_background().getColor())) ;
            } else {
                GlideUtils.loadUrl(adaptor.getItem(adaptor.getSelectedIndex()).navigate.getBottom_background().getImg(), appfacImage);
            }
        }catch (Exception e) {
            if(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()) != null && !TextUtils.isEmpty(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor())) {
                int color = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor();
                int blue = Color.blue(color);
                int green = Color.green(color);
                int red = Color.red(color);
                // Each channel is divided by 2.8 and truncated, which gives a darker end colour: a
                // red of 200 becomes 71.
                blue = (int) (blue / 2.8);
                green = (int) (green / 2.8);
                red = (int) (red / 2.8);
                int color2 = Color.rgb(red, green, blue);
                // The gradient runs from the main colour at the top to the darkened colour at the
                // bottom.
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int[] { color,color2});
                mRootView.setBackgroundDrawable(gradientDrawable);
            }
        }
    }

    protected void choosedMenu(int chooseIndex) {
        // Sent through LocalBroadcastManager, so only receivers registered in this process get the
        // index.
        Intent intent = new Intent();
        intent.setAction("ChoosedMenuItem");
        intent.putExtra("data", chooseIndex);
        LocalBroadcastManager.getInstance(getActivity()). sendBroadcast(intent);

    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_doublemenu_left;
    }

}
