package com.ixnevex.assembly.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image loading over Glide: into an image view, into a given target, or to a listener that gets the
 * drawable. The placeholder is also shown when the load fails.
 */
public class GlideUtils {

    /** Told when a load ends: success(drawable) then success(), or failed(). */
    public interface GlideLoadListener {
        void success(Drawable drawable);

        void failed();

        void success();
    }

    /** A listener that does nothing; override what you need. */
    public static class SimpleGlidelistener implements GlideLoadListener {
        @Override
        public void success(Drawable drawable) {
        }

        @Override
        public void failed() {
        }

        @Override
        public void success() {
        }
    }

    public static void loadUrl(String url, ImageView imageView) {
        loadUrl(url, imageView, null, null);
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeholder) {
        loadUrl(url, imageView, listener, placeholder, false, false, null);
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeholder,
                               boolean asBitmap, boolean isCircle) {
        loadUrl(url, imageView, listener, placeholder, asBitmap, isCircle, null);
    }

    /**
     * @param asBitmap  decode a still image (a GIF shows its first frame)
     * @param isCircle  crop to a circle
     * @param transform applied when not cropped to a circle
     */
    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeholder,
                               boolean asBitmap, boolean isCircle, Transformation<Bitmap> transform) {
        Glide.with(imageView)
                .load(url)
                .apply(options(placeholder, asBitmap, isCircle, transform))
                .listener(requestListener(listener))
                .into(imageView);
    }

    /** Loads into the given target, sized to size[0] x size[1]. */
    public static void loadUrl(String url, Context context, Target<Drawable> target, int[] size,
                               GlideLoadListener listener, Drawable placeholder,
                               boolean asBitmap, boolean isCircle, Transformation<Bitmap> transform) {
        Glide.with(context)
                .load(url)
                .apply(options(placeholder, asBitmap, isCircle, transform).override(size[0], size[1]))
                .listener(requestListener(listener))
                .into(target);
    }

    /** Loads the image at its own size and hands the drawable to the listener. */
    public static void loadUrl(String url, Context context, boolean asBitmap, GlideLoadListener listener) {
        loadUrl(url, context, null, asBitmap, listener);
    }

    public static void loadUrl(String url, Context context, Drawable placeholder, boolean asBitmap,
                               GlideLoadListener listener) {
        Glide.with(context)
                .load(url)
                .apply(options(placeholder, asBitmap, false, null))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        listener.success(resource);
                        listener.success();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        listener.failed();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    private static RequestListener<Drawable> requestListener(GlideLoadListener listener) {
        if (listener == null) {
            return null;
        }
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                listener.failed();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                listener.success(resource);
                listener.success();
                return false;
            }
        };
    }

    private static RequestOptions options(Drawable placeholder, boolean asBitmap, boolean isCircle,
                                          Transformation<Bitmap> transform) {
        RequestOptions options = new RequestOptions();
        if (placeholder != null) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        if (asBitmap) {
            options = options.decode(Bitmap.class);
        }
        if (isCircle) {
            options = options.circleCrop();
        } else if (transform != null) {
            options = options.transform(transform);
        }
        return options;
    }
}
