/*
 * Extends MagicIndicator's simple tab title: when style equals 3, the tab shows an image to the
 * right in place of its text. onSelectedImg is used when selected and unSelectedImg when not,
 * loaded through GlideUtils. Bitmap results and the icon_white_bg fallback are rescaled to dimen90
 * in height with their aspect ratio kept, and the text is cleared. Other drawable types are placed
 * unscaled and the text is kept. An empty URL or a failed load falls back to icon_white_bg. For
 * every other style the view behaves as its base class.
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

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ImageSimplePagerTitleView extends SimplePagerTitleView {

    private String unSelectedImg;

    private String onSelectedImg;

    /**
     * Defaults to 0. Only 3 turns on images, and it must be set before the selection callbacks run
     * to have any effect.
     */
    private int style =  0;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public ImageSimplePagerTitleView(Context context) {
        super(context);

    }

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
        // The base call runs first, so the text styling is applied before any image replaces the
        // text.
        super.onSelected(index, totalCount);
        if (style == 3){
            if (!TextUtils.isEmpty(onSelectedImg)){
                GlideUtils.loadUrl(onSelectedImg, getContext(), false, new GlideUtils.GlideLoadListener() {
                    @Override
                    public void success(Drawable aftDrawable) {
                        // The instanceof check guards the cast; non-bitmap drawables skip scaling.
                        if(aftDrawable instanceof BitmapDrawable){
                            float realHeight = getResources().getDimensionPixelSize(R.dimen.dimen90);
                            // For example, with dimen90 at 180px and a 300x100 intrinsic image,
                            // realWidth = 180 / 100 * 300 = 540.
                            float realWidth = 1.0F * realHeight / aftDrawable.getIntrinsicHeight() * aftDrawable.getIntrinsicWidth();
                            BitmapDrawable onBitmapDrawable = (BitmapDrawable) aftDrawable;
                            Bitmap aftBitmap = BitmapUtil.zoomBitmap(onBitmapDrawable.getBitmap(), realWidth, realHeight);
                            BitmapDrawable aftBitmapDrawable = new BitmapDrawable(aftBitmap);
                            setText("");
                            setCompoundDrawablesWithIntrinsicBounds(null, null, aftBitmapDrawable, null);
                        }else{
                            // The text is not cleared on this branch, so the text and the image
                            // are both shown.
                            setCompoundDrawablesWithIntrinsicBounds(null, null, aftDrawable, null);
                        }
                    }

                    @Override
                    public void failed() {
                        // The fallback resource must decode to a BitmapDrawable, because it is
                        // cast before scaling.
                        Drawable onDrawable = getResources().getDrawable(R.drawable.icon_white_bg);
                        float realHeight = getResources().getDimensionPixelSize(R.dimen.dimen90);
                        float realWidth = 1.0F * realHeight / onDrawable.getIntrinsicHeight() * onDrawable.getIntrinsicWidth();
                        BitmapDrawable onBitmapDrawable = (BitmapDrawable) onDrawable;
                        Bitmap aftBitmap = BitmapUtil.zoomBitmap(onBitmapDrawable.getBitmap(), realWidth, realHeight);
                        BitmapDrawable aftBitmapDrawable = new BitmapDrawable(aftBitmap);
                        setText("");
                        setCompoundDrawablesWithIntrinsicBounds(null, null, aftBitmapDrawable, null);
                    }

                    @Override
                    public void success() {

                    }
                });
            }else{
                // An empty URL skips the network and applies the same scaled fallback at once.
                Drawable onDrawable = getResources().getDrawable(R.drawable.icon_white_bg);
                float realHeight = getResources().getDimensionPixelSize(R.dimen.dimen90);
                float realWidth = 1.0F * realHeight / onDrawable.getIntrinsicHeight() * onDrawable.getIntrinsicWidth();
                BitmapDrawable onBitmapDrawable = (BitmapDrawable) onDrawable;
                Bitmap aftBitmap = BitmapUtil.zoomBitmap(onBitmapDrawable.getBitmap(), realWidth, realHeight);
                BitmapDrawable aftBitmapDrawable = new BitmapDrawable(aftBitmap);
                setText("");
                setCompoundDrawablesWithIntrinsicBounds(null, null, aftBitmapDrawable, null);
            }
        }

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Mirrors onSelected with unSelectedImg and the same fallback.
        if (style == 3){
            if (!TextUtils.isEmpty(unSelectedImg)){
                GlideUtils.loadUrl(unSelectedImg, getContext(), false, new GlideUtils.GlideLoadListener() {
                    @Override
                    public void success(Drawable befDrawable) {

                        if(befDrawable instanceof BitmapDrawable){
                            float realHeight = getResources().getDimensionPixelSize(R.dimen.dimen90);
                            float realWidth = 1.0F * realHeight / befDrawable.getIntrinsicHeight() * befDrawable.getIntrinsicWidth();
                            BitmapDrawable onBitmapDrawable = (BitmapDrawable) befDrawable;
                            Bitmap aftBitmap = BitmapUtil.zoomBitmap(onBitmapDrawable.getBitmap(), realWidth, realHeight);
                            BitmapDrawable aftBitmapDrawable = new BitmapDrawable(aftBitmap);
                            setText("");
                            setCompoundDrawablesWithIntrinsicBounds(null, null, aftBitmapDrawable, null);
                        }else{
                            // As when selected, a non-bitmap result is placed unscaled and the
                            // text is kept.
                            setCompoundDrawablesWithIntrinsicBounds(null, null, befDrawable, null);
                        }
                    }

                    @Override
                    public void failed() {
                        // A failed load shows the scaled icon_white_bg with the text cleared.
                        Drawable befDrawable = getResources().getDrawable(R.drawable.icon_white_bg);
                        float realHeight = getResources().getDimensionPixelSize(R.dimen.dimen90);
                        float realWidth = 1.0F * realHeight / befDrawable.getIntrinsicHeight() * befDrawable.getIntrinsicWidth();
                        BitmapDrawable onBitmapDrawable = (BitmapDrawable) befDrawable;
                        Bitmap aftBitmap = BitmapUtil.zoomBitmap(onBitmapDrawable.getBitmap(), realWidth, realHeight);
                        BitmapDrawable aftBitmapDrawable = new BitmapDrawable(aftBitmap);
                        setText("");
                        setCompoundDrawablesWithIntrinsicBounds(null, null, aftBitmapDrawable, null);
                    }

                    @Override
                    public void success() {

                    }
                });
            }else{
                // An empty unselected URL uses the same fallback without loading anything.
                Drawable onDrawable = getResources().getDrawable(R.drawable.icon_white_bg);
                float realHeight = getResources().getDimensionPixelSize(R.dimen.dimen90);
                float realWidth = 1.0F * realHeight / onDrawable.getIntrinsicHeight() * onDrawable.getIntrinsicWidth();
                BitmapDrawable onBitmapDrawable = (BitmapDrawable) onDrawable;
                Bitmap aftBitmap = BitmapUtil.zoomBitmap(onBitmapDrawable.getBitmap(), realWidth, realHeight);
                BitmapDrawable aftBitmapDrawable = new BitmapDrawable(aftBitmap);
                setText("");
                setCompoundDrawablesWithIntrinsicBounds(null, null, aftBitmapDrawable, null);
            }
        }

    }

}
