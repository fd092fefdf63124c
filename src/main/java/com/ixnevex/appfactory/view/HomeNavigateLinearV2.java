/*
 * A bottom-navigation tab that stacks an icon and an optional title over a second "back to top"
 * icon, and acts as a radio button. initByModule sizes the layout for big or normal icons, sets
 * title colors by selected state, and loads the pressed and normal icons asynchronously; only when
 * both loads have finished is a selected/unselected StateListDrawable built. setChecked copies the
 * checked flag into the View selected state, which switches the colors and icon, and notifies two
 * listeners. A group-driven onCheckedChanged also animates the content's scroll offset through a
 * Scroller, and onDraw paints a rounded top background for big-icon tabs.
 */
package com.ixnevex.appfactory.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Nav2ParserKt;

public class HomeNavigateLinearV2 extends LinearLayout implements ICustomRadioButton {

    /**
     * Set to true once the matching icon load has finished, whether it succeeded or failed;
     * buildStateDrawable waits for both.
     */
    boolean checkImageLoad = false;
    boolean unCheckImageLoad = false;
    private ImageView imageCommonTop;
    private ImageView imageCommonBottom;
    /**
     * Selected-state icon from imgPressUrl; stays null if that load fails.
     */
    private Drawable imageCommonTopDrawable;
    private Drawable imageCommonTopUnCheckDrawable;
    private TextView tvTitle;
    private boolean isChecked;
    /**
     * Both listeners are notified, in this order, whenever the checked state actually changes.
     */
    private OnCheckedChangeListener mOnCheckedChangeWidgetListener;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private ModuleItem moduleItem;

    private View commonTopItemContainer, commonBottomItemContainer;

    /**
     * Drives the smooth scroll; each frame's position is applied in computeScroll.
     */
    private Scroller mScroller;
    /**
     * Scroll offset saved when the tab becomes checked and restored when it becomes unchecked.
     */
    private int lastX, lastY;

    public HomeNavigateLinearV2(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated children are added under this vertical layout and
        // can be found by id right away.
        LayoutInflater.from(getContext()).inflate(R.layout.home_nav_common_bottom_item, this, true);
        imageCommonTop = findViewById(R.id.image_nav_common_top);
        imageCommonBottom = findViewById(R.id.image_nav_bottom_common_bottom);
        tvTitle = findViewById(R.id.tv_nav_common_title);

        commonTopItemContainer = findViewById(R.id.linear_common_item);
        commonBottomItemContainer = findViewById(R.id.frame_bottom_common_item);

        // Clickable so performClick runs on taps; LinearLayout skips onDraw unless willNotDraw is
        // cleared, and the rounded background is drawn there.
        setClickable(true);
        setWillNotDraw(false);
    }

    /**
     * The view must already have layout params from its parent, since they are read and changed
     * here, and item.navigate must be non-null for the back-to-top steps below.
     */
    public void initByModule(ModuleItem item, boolean isNeedTitle) {
        this.moduleItem = item;
        if (moduleItem.isBigIco) {
            // The casts assume these children sit in LinearLayout parents.
            LayoutParams params = (LayoutParams) commonTopItemContainer.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.dimen_65dp);
            commonTopItemContainer.setLayoutParams(params);
            params = (LayoutParams) imageCommonTop.getLayoutParams();
            params.width = getResources().getDimensionPixelSize(R.dimen.dimen43);
            params.height = getResources().getDimensionPixelSize(R.dimen.dimen43);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen2);
            imageCommonTop.setLayoutParams(params);
            params = (LayoutParams) commonBottomItemContainer.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.dimen_65dp);
            commonBottomItemContainer.setLayoutParams(params);
            params = (LayoutParams) imageCommonBottom.getLayoutParams();
            params.width = getResources().getDimensionPixelSize(R.dimen.dimen43);
            params.height = getResources().getDimensionPixelSize(R.dimen.dimen43);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen5);
            imageCommonBottom.setLayoutParams(params);

            params = (LayoutParams) tvTitle.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen2);
            tvTitle.setLayoutParams(params);

            // The tab height matches the 65dp containers, so a big icon is not clipped.
            ViewGroup.LayoutParams tabParams = getLayoutParams();
            tabParams.height = getResources().getDimensionPixelSize(R.dimen.dimen_65dp);
            setLayoutParams(tabParams);

        } else {
            // Normal tabs are 49dp tall.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.dimen49);
            setLayoutParams(params);
        }

        if (isNeedTitle) {
            tvTitle.setText(item.name);
            //文字颜色动态化
            int unSelectColor = item.navigate != null ? Nav2ParserKt.parseUnSelectedTxtColor(item.navigate, getContext())
                    : getResources().getColor(R.color.home_bottom_label_color);
            // Without navigate config, the selected color falls back to the app's main color.
            int selectColor = item.navigate != null ? Nav2ParserKt.parseSelectedTxtColor(item.navigate, getContext())
                    : AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor();
            // Picks selectColor while the title is selected and unSelectColor otherwise;
            // setSelected on this group is passed on to its children, so setChecked drives it.
            ColorStateList stateList = new ColorStateList(new int[][]{{android.R.attr.state_selected},
                    {-android.R.attr.state_selected}},
                    new int[]{selectColor, unSelectColor});
            tvTitle.setTextColor(stateList);
        } else {
            // Without a title, the containers centre their icons and the top margins are cleared
            // so the icons sit in the middle.
            tvTitle.setVisibility(GONE);
            LinearLayout item_root = (LinearLayout) commonTopItemContainer;
            item_root.setGravity(Gravity.CENTER);
            LayoutParams topParams = (LayoutParams) imageCommonTop.getLayoutParams();
            topParams.topMargin = 0;
            imageCommonTop.setLayoutParams(topParams);
            item_root = (LinearLayout) commonBottomItemContainer;
            item_root.setGravity(Gravity.CENTER);
            LayoutParams bottomParams = (LayoutParams) imageCommonBottom.getLayoutParams();
            bottomParams.topMargin = 0;
            imageCommonBottom.setLayoutParams(bottomParams);
        }
        // The back-to-top container is hidden unless it is enabled in the navigate config.
        if (!item.navigate.getIs_back_top()) {
            commonBottomItemContainer.setVisibility(GONE);
        }
        // Placeholders stay visible until buildStateDrawable replaces the top icon.
        imageCommonTop.setImageDrawable(AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        imageCommonBottom.setImageDrawable(AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        // Loaded as a drawable through the listener rather than into the view; a failure still
        // sets its flag, so the build is never left waiting on it.
        GlideUtils.loadUrl(item.imgPressUrl, getContext(), null, true, new GlideUtils.SimpleGlidelistener() {
            @Override
            public void failed() {
                super.failed();
                checkImageLoad = true;
                buildStateDrawable();
            }

            @Override
            public void success() {
                super.success();
            }

            @Override
            public void success(Drawable resource) {
                super.success(resource);
                imageCommonTopDrawable = resource;
                checkImageLoad = true;
                buildStateDrawable();
            }
        });
        GlideUtils.loadUrl(item.imgNormalUrl, getContext(), null, true, new GlideUtils.SimpleGlidelistener() {
            @Override
            public void failed() {
                super.failed();
                unCheckImageLoad = true;
                buildStateDrawable();
            }

            @Override
            public void success() {
                super.success();
            }

            @Override
            public void success(Drawable resource) {
                super.success(resource);
                imageCommonTopUnCheckDrawable = resource;
                unCheckImageLoad = true;
                buildStateDrawable();
            }
        });
        // The back-to-top icon goes straight into its ImageView with the same placeholder.
        GlideUtils.loadUrl(item.navigate.getBack_top_icon(), imageCommonBottom, null,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
    }

    /**
     * Runs after each load callback but acts only when both have finished and at least one
     * drawable arrived. Example: pressed fails and normal succeeds, so the normal drawable fills
     * both states; if both fail, the placeholder stays.
     */
    private void buildStateDrawable() {
        if (unCheckImageLoad && checkImageLoad && (imageCommonTopUnCheckDrawable != null || imageCommonTopDrawable != null)) {
            StateListDrawable states = new StateListDrawable();
            if (imageCommonTopUnCheckDrawable == null) {
                imageCommonTopUnCheckDrawable = imageCommonTopDrawable;
            }
            if (imageCommonTopDrawable == null) {
                imageCommonTopDrawable = imageCommonTopUnCheckDrawable;
            }
            // Animated GIF drawables stay still until started.
            if (imageCommonTopDrawable instanceof GifDrawable) {
                ((GifDrawable) imageCommonTopDrawable).start();
            }
            if (imageCommonTopUnCheckDrawable instanceof GifDrawable) {
                ((GifDrawable) imageCommonTopUnCheckDrawable).start();
            }
            states.addState(new int[]{android.R.attr.state_selected}, imageCommonTopDrawable);
            states.addState(new int[]{-android.R.attr.state_selected}, imageCommonTopUnCheckDrawable);
            imageCommonTop.setImageDrawable(states);
        }

    }

    @Override
    public void setChecked(boolean checked) {
        // Repeated calls with the same value do nothing, so listeners fire only on real changes.
        if (checked != isChecked) {
            isChecked = checked;
            // The selected state switches both the title ColorStateList and the StateListDrawable
            // icon.
            setSelected(checked);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, isChecked);
            }

            if (mOnCheckedChangeWidgetListener != null) {
                mOnCheckedChangeWidgetListener.onCheckedChanged(this, isChecked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }


    /**
     * <p>Changes the checked state of this radio button.</p>
     *
     * @see #setChecked(boolean)
     * @see #isChecked()
     */
    @Override
    public void toggle() {
        // Only ever checks, never unchecks, as a radio button does; unchecking comes from the
        // group.
        if (!isChecked()) {
            setChecked(true);
        }
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick lets click listeners see the new checked state.
        toggle();
        final boolean handled = super.performClick();
        if (!handled) {
            // View only makes a sound effect if the onClickListener was
            // called, so we'll need to make one here instead.
            playSoundEffect(SoundEffectConstants.CLICK);
        }

        return handled;
    }


    /**
     * Converts the target into a delta from the current offset, for example scrollY 0 to destY 65
     * gives deltaY 65; a running animation is stopped first so the new one starts from where the
     * content is now.
     */
    public void smoothScrollTo(int destX, int destY, int duration) {
        int scrollX = getScrollX();
        int deltaX = destX - scrollX;
        int scrollY = getScrollY();
        int deltaY = destY - scrollY;
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mScroller.startScroll(scrollX, scrollY, deltaX, deltaY, duration);
        // The redraw triggers computeScroll, which steps the animation.
        invalidate();
    }

    public void smoothScrollTo(int destX, int destY) {
        smoothScrollTo(destX, destY, 500);
    }

    @Override
    public void computeScroll() {
        // Applies each frame's position and asks for another frame until the Scroller reports it
        // has finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }


    @Override
    public void setOnCheckedChangeWidgetListener(OnCheckedChangeListener mOnCheckedChangeWidgetListener) {
        this.mOnCheckedChangeWidgetListener = mOnCheckedChangeWidgetListener;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener mOnCheckedChangeListener) {
        this.mOnCheckedChangeListener = mOnCheckedChangeListener;
    }

    @Override
    public void onCheckedChanged(ViewGroup group, int checkedId) {
        // This tab counts as checked only when the group's checked id equals its own id.
        boolean checked = checkedId == getId();
        if (checked) {
            // Example: checked while scrolled to (0, 65), that offset is saved and the content
            // animates to (0, 0); on unchecking it animates back to (0, 65) and the saved values
            // are reset to zero.
            lastX = this.getScrollX();
            lastY = this.getScrollY();
            smoothScrollTo(0, 0);
        } else {
            smoothScrollTo(lastX, lastY);
            lastX = 0;
            lastY = 0;
        }
        setChecked(checked);
    }

    public void setTypeface(Typeface typeface) {
        tvTitle.setTypeface(typeface);
    }

    //==================================上部圆角半圆================================
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Tint for the rounded top cap drawn behind big-icon tabs.
     */
    private int circleTitleBgColor = Color.WHITE;
    /**
     * When true, the area below the cap is filled transparent instead of with the cap color.
     */
    private boolean bottomTransparent = true;

    @Override
    protected void onDraw(Canvas canvas) {
        // Only big-icon tabs get the rounded background; it is painted before super.onDraw so it
        // lies beneath the rest.
        if (moduleItem != null && moduleItem.isBigIco) {
            drawCircleTitleBg(canvas, circleTitleBgColor);
        }
        super.onDraw(canvas);
    }

    private void drawCircleTitleBg(Canvas canvas, @ColorInt int color) {
        paint.setAntiAlias(true);
        if (bottomTransparent) {
            paint.setColor(Color.TRANSPARENT);
        } else {
            paint.setColor(color);
        }
        paint.setStyle(Paint.Style.FILL);
        int viewHeight = getHeight();
        int viewWidth = getWidth();
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        // The onDraw canvas is already shifted by the scroll offset; translating by it keeps the
        // background fixed to the tab frame while the content scrolls, and the second translate
        // undoes the shift.
        if (scrollX == 0 && scrollY == 0) {
            drawCircleTitleBg(canvas, color, viewHeight, viewWidth);
        } else {
            canvas.translate(scrollX, scrollY);
            drawCircleTitleBg(canvas, color, viewHeight, viewWidth);
            canvas.translate(-scrollX, -scrollY);
        }

    }

    /**
     * The cap bitmap fills the band from heightCompensation down to textHeight, and a rectangle
     * fills from textHeight to the bottom; for a 65dp tab that is about 0.5dp to 16dp, then 16dp
     * to 65dp.
     */
    private void drawCircleTitleBg(Canvas canvas, @ColorInt int color, int viewHeight, int viewWidth) {
        canvas.save();
        int textHeight = getResources().getDimensionPixelSize(R.dimen.dimen16);
        int heightCompensation = getResources().getDimensionPixelSize(R.dimen.dime_0_5);
        //贴近背景处理
        BitmapDrawable d = (BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.top_circle_bg);
        if (null == d) {
            return;
        }
        // Mutated so the tint does not change the shared resource drawable used elsewhere.
        d = (BitmapDrawable) d.mutate();
        // 填充颜色设置
        Drawable temp = DrawableCompat.wrap(d);
        DrawableCompat.setTint(temp.mutate(), color);
        d.setBounds(new Rect(0, heightCompensation, viewWidth, textHeight));
        // 位置设置
        d.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        d.draw(canvas);
        canvas.drawRect(0, textHeight, viewWidth, viewHeight, paint);
        canvas.restore();
    }


    /**
     * @param color             顶部半圆背景
     * @param bottomTransparent bottomTransparent 标题下面是否透明填充，意味着圆角后的颜色是否和底导颜色相同,
     */
    public void setCircleTitleBgColor(@ColorInt int color, boolean bottomTransparent) {
        // Redraws so the new color and fill mode show at once.
        this.circleTitleBgColor = color;
        this.bottomTransparent = bottomTransparent;
        invalidate();
    }
}
