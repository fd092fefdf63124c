/*
 * Extends MagicIndicator's color-transition tab title: on top of the base text color change, it
 * places an image to the right of the text for the selected and unselected states. A Drawable set
 * with setOnDrawable or setUnDrawable takes priority; it is rescaled to dimen100 in height with
 * its aspect ratio kept, and the text stays. Without a Drawable, the URL in onSelectedImg or
 * unSelectedImg is loaded through GlideUtils, and the result is placed unscaled with the text
 * cleared. When neither is set, the state change leaves the current image as it is.
 */
package com.pelrelia.fbnavsk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ixnevex.assembly.util.BitmapUtil;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.newsmodule.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ImageColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public ImageColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    public Drawable getUnDrawable() {
        return unDrawable;
    }

    public void setUnDrawable(Drawable unDrawable) {
        this.unDrawable = unDrawable;
    }

    public Drawable getOnDrawable() {
        return onDrawable;
    }

    public void setOnDrawable(Drawable onDrawable) {
        this.onDrawable = onDrawable;
    }

    /**
     * Local images must be BitmapDrawable instances, since the selection handlers cast them.
     */
    private Drawable unDrawable;  //未被选中的图片

    private Drawable onDrawable;  //选中的图片

    /**
     * The URLs are used only when the Drawable for the same state is null.
     */
    private String unSelectedImg;  //未被选中的图片

    private String onSelectedImg;  //选中的图片

    public String getUnSelectedImg() {
        return unSelectedImg;
    }

    public void setUnSelectedImg(String unSelectedImg) {
        this.unSelectedImg = unSelectedImg;
    }

    public String getOnSelectedImg() {
        return onSelectedImg;
    }

    public void setOnSelectedImg(String onSelectedImg) {
        this.onSelectedImg = onSelectedImg;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The base call runs first so the text color change still happens alongside the image.
        super.onSelected(index, totalCount);
        if (onDrawable != null) {
            float realHeight = getResources().getDimensionPixelSize(R.dimen.dimen100);
            // 1.0F forces float division. For example, with dimen100 at 200px and a 50x100
            // intrinsic drawable, realWidth = 200 / 100 * 50 = 100.
            float realWidth = 1.0F * realHeight / onDrawable.getIntrinsicHeight() * onDrawable.getIntrinsicWidth();
            BitmapDrawable onBitmapDrawable = (BitmapDrawable) onDrawable;
            Bitmap aftBitmap = BitmapUtil.zoomBitmap(onBitmapDrawable.getBitmap(), realWidth, realHeight);
            BitmapDrawable aftBitmapDrawable = new BitmapDrawable(aftBitmap);
            // Only the right slot is filled; passing null clears any left, top or bottom drawable.
            setCompoundDrawablesWithIntrinsicBounds(null, null, aftBitmapDrawable, null);
        }else {

            //从网络加载图片
            if (!TextUtils.isEmpty(onSelectedImg)){
                GlideUtils.loadUrl(onSelectedImg, getContext(), false, new GlideUtils.GlideLoadListener() {
                    @Override
                    public void success(Drawable onDrawable) {
                        // Only the network path clears the text, so a loaded image replaces the
                        // title instead of sitting beside it.
                        setText("");
                        setCompoundDrawablesWithIntrinsicBounds(null, null, onDrawable, null);
                    }

                    @Override
                    public void failed() {

                    }

                    @Override
                    public void success() {

                    }
                });
            }
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Mirrors onSelected with the unselected Drawable or URL.
        if (unDrawable != null) {
            float realHeight = getResources().getDimensionPixelSize(R.dimen.dimen100);
            float realWidth = 1.0F * realHeight / unDrawable.getIntrinsicHeight() * unDrawable.getIntrinsicWidth();
            BitmapDrawable unBitmapDrawable = (BitmapDrawable) unDrawable;
            Bitmap aftBitmap = BitmapUtil.zoomBitmap(unBitmapDrawable.getBitmap(), realWidth, realHeight);
            BitmapDrawable aftBitmapDrawable = new BitmapDrawable(aftBitmap);
            setCompoundDrawablesWithIntrinsicBounds(null, null, aftBitmapDrawable, null);
        }else {



            // With an empty URL nothing changes, and the previous image stays.
            if (!TextUtils.isEmpty(unSelectedImg)){
                GlideUtils.loadUrl(unSelectedImg, getContext(), false, new GlideUtils.GlideLoadListener() {
                    @Override
                    public void success(Drawable unDrawable) {
                        setText("");
                        setCompoundDrawablesWithIntrinsicBounds(null, null, unDrawable, null);
                    }

                    @Override
                    public void failed() {

                    }

                    @Override
                    public void success() {

                    }
                });
            }
        }
    }

}
