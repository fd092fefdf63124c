/*
 * Binds points-list rows: getView reuses the recycled row or inflates item_integral_list, then
 * fills the icon, title and a plus-prefixed points value from the item at that position in the
 * base class's list. Rows whose item type is 1 take the app tint colour on the points text and the
 * gold icon. Any other type gets grey text and the gold_0 drawable.
 */
package com.ixnevex.appfactory.adaptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.NetImageViewE;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * 积分列表
 */
public class IntehrallistAdapter extends BaseAdaptor<ArticleItem> {

	public IntehrallistAdapter(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// Recycled rows skip inflation but are fully rebound below. Inflating with a null parent
		// drops the layout params of the row's root.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_integral_list, null);
		}

		NetImageViewE imageView = view
				.findViewById(R.id.item_integral_view);
		TextView titleText = view.findViewById(R.id.item_integral_text);
		TextView pointsText = view.findViewById(R.id.item_integral_text1);
		ImageButtonX gold = view
				.findViewById(R.id.item_integral_gold);

		imageView.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
		imageView.setDefaultRes();
		imageView.load(mContentListData.get(position).getIcon());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		titleText.setText(mContentListData.get(position).getTitle());
		// Content is shown after a plus sign, e.g. content "10" becomes "+10".
		pointsText.setText("+" + mContentListData.get(position).getContent());
		if (mContentListData.get(position).getType() == 1) {
			int currentColor = DefaultBgUtil.getTintColor(mContext);
			pointsText.setTextColor(currentColor);
			gold.setTint(currentColor, currentColor);
		} else {
			pointsText.setTextColor(0xff999999);
			// The same drawable goes into the normal, pressed and disabled images, so a view
			// recycled from a type-1 row keeps none of its earlier tint.
			Drawable goldDrawable = view.getResources().getDrawable(R.drawable.gold_0);
			gold.normalImg =goldDrawable;
			gold.pressImg=goldDrawable;
			gold.unenableImg=goldDrawable;
			gold.updateEffDrawable();
		}

		return view;
	}
}
