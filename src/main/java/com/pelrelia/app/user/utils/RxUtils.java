package com.pelrelia.app.user.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava helpers of the app's requests.
 */
public class RxUtils {

    /** Runs the request on the io scheduler and hands its result to the main thread. */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        // The subscriber's callbacks run on the main thread and may touch views, so a screen
        // disposes its subscription when its view goes, as SecondNav does.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
