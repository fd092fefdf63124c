/*
 * List adapter for the left menu. The constructor takes the caller's list as the adapter's data,
 * and getView draws each row by comparing its position with selectedIndex. The selected row's name
 * uses the server config's main colour and its icon uses imgPressUrl; every other row uses
 * appfac_title_color and imgNormalUrl. setSelectedIndex only stores the index, so rows change only
 * when the list redraws them.
 */
package com.ixnevex.appfactory.adaptor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;

/**
 * The navs of the home's left menu: icon and name of each, the selected one in the main colour
 * with its pressed icon.
 */
public class DoubleLeftMenuAdaptor extends BaseAdaptor<ModuleItem> {

    /**
     * Starts at 0, so the first row is selected until a caller sets otherwise.
     */
    private int selectedIndex;

    public DoubleLeftMenuAdaptor(ArrayList<ModuleItem> list, Activity activity) {
        super(activity);
        // A null list keeps whatever data BaseAdaptor set up.
        if (list != null) {
            mContentListData = list;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and every view is set again below, so the colour and icon of a row's
        // earlier item do not carry over.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_doublemenu_left, parent, false);
        }
        ModuleItem item = getItem(position);
        // Exactly one row matches, and none does when selectedIndex is outside the list.
        boolean selected = position == selectedIndex;
        TextView name = convertView.findViewById(R.id.leftMenuName);
        name.setText(item.name);
        name.setTextColor(selected ? AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor()
                : mContext.getResources().getColor(R.color.appfac_title_color));
        ImageView icon = convertView.findViewById(R.id.leftMenuIcon);
        GlideUtils.loadUrl(selected ? item.imgPressUrl : item.imgNormalUrl, icon, null,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        return convertView;
    }
}
