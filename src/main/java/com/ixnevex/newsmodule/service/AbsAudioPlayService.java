package com.ixnevex.newsmodule.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

/**
 * Base of the audio play services: takes the "PlayAction" (extra "data": what to play) and
 * "ToggleAction" local broadcasts and tells its bound screens, through AudioPlayBinder, whether
 * it is playing.
 */
public abstract class AbsAudioPlayService extends Service {

    public static final String PLAY_ACTION = "PlayAction";
    public static final String TOGGLE_ACTION = "ToggleAction";

    /** What bound screens get: the service's play state. */
    public class AudioPlayBinder extends Binder {
        /**
         * This is an inner class, so it reports the state of the service that bound it.
         */
        public boolean isPlay() {
            return isPlaying();
        }
    }

    private final AudioPlayBinder binder = new AudioPlayBinder();

    /**
     * Only LocalBroadcastManager delivers to this receiver, so only broadcasts sent inside this
     * app process reach it.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PLAY_ACTION.equals(intent.getAction())) {
                // The "data" extra may be missing, and then play gets null. Each subclass decides
                // what it accepts.
                play(intent.getSerializableExtra("data"));
            } else if (TOGGLE_ACTION.equals(intent.getAction())) {
                toggle();
            }
        }
    };

    /** Starts playing data. */
    protected abstract void play(Serializable data);

    /** Pauses when playing, plays again when paused. */
    protected abstract void toggle();

    protected abstract boolean isPlaying();

    @Override
    public void onCreate() {
        super.onCreate();
        // The filter takes both actions, so the one receiver has to tell them apart by action.
        IntentFilter filter = new IntentFilter(PLAY_ACTION);
        filter.addAction(TOGGLE_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // This undoes the registration made in onCreate. Without it the receiver would outlive the
        // service and keep taking broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
