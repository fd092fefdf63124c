package com.ixnevex.cloud.ijkplayersdk.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.VideoPlayObj;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The app's video player view: plays the first address of the first video handed to it (over
 * ijkplayer) on a surface, with the poster shown until playback starts, an error view, a back
 * button and a full-screen button that lays the player over the whole screen and back.
 */
public class VideoPlayer extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView surfaceView;
    private final ImageView posterView;
    private final TextView errorView;
    private final ImageView backButton;
    private final ImageView fullScreenButton;
    /**
     * Only the first entry is ever played; later ones are kept but never reach the player.
     */
    private final List<VideoPlayObj> mediaObjs = new ArrayList<>();
    private IjkMediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private boolean fullScreenEnable;
    private boolean playing;
    /**
     * Set by pause() to whether playback was running, so resume() restarts only a video that was
     * actually playing.
     */
    private boolean pausedWhilePlaying;
    /** Where the player sat before it went full screen. */
    private ViewGroup normalParent;
    /**
     * normalParent being non-null means full screen; normalIndex and normalParams put the player
     * back in the same slot and size.
     */
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        // The surface and the player can appear in either order; surfaceCreated and play() each
        // attach the display when the other already exists.
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        posterView = new ImageView(context);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added after the surface, so it is drawn over it until the stream is prepared.
        addView(posterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorView = new TextView(context);
        errorView.setText(R.string.video_play_error);
        errorView.setTextColor(Color.WHITE);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int buttonSize = getResources().getDimensionPixelSize(R.dimen.video_player_button);
        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.video_player_back);
        backButton.setOnClickListener(v -> {
            // In full screen, back leaves full screen instead of finishing the activity.
            if (normalParent != null) {
                toggleFullScreen();
            } else if (findActivity() != null) {
                findActivity().finish();
            }
        });
        addView(backButton, new LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.START));
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(R.drawable.video_player_fullscreen);
        // Hidden until setFullScreenBtnVisible shows it.
        fullScreenButton.setVisibility(GONE);
        fullScreenButton.setOnClickListener(v -> {
            // A tap does nothing until toggleFullScreenEnable(true).
            if (fullScreenEnable) {
                toggleFullScreen();
            }
        });
        addView(fullScreenButton, new LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.END));
    }

    public void hideButtonBack() {
        backButton.setVisibility(GONE);
    }

    /** Whether the full-screen button switches the player to full screen. */
    public void toggleFullScreenEnable(boolean enable) {
        fullScreenEnable = enable;
    }

    public void setFullScreenBtnVisible(int visibility) {
        fullScreenButton.setVisibility(visibility);
    }

    public void setErrorViewVisible(int visibility) {
        errorView.setVisibility(visibility);
    }

    public void setPoster(String poster) {
        posterView.setVisibility(VISIBLE);
        GlideUtils.loadUrl(poster, posterView);
    }

    /** The videos handed to the player; the first is the one played. */
    public List<VideoPlayObj> getMediaObjs() {
        return mediaObjs;
    }

    /** Adds a video; when it is the first, the player starts playing it. */
    public void addMediaObjs(VideoPlayObj videoPlayObj) {
        mediaObjs.add(videoPlayObj);
        // Only the add that makes the list one long starts playback; later adds change nothing on
        // screen.
        if (mediaObjs.size() == 1) {
            play();
        }
    }

    /** Plays the first video from its start, or goes on with it after a pause. */
    public void play() {
        // An existing player is reused as it is and never gets a new source, so stop() must run
        // before another video can play.
        if (player != null) {
            player.start();
            playing = true;
            return;
        }
        // No video, or a video with no addresses, shows the error view and creates no player.
        if (mediaObjs.isEmpty() || mediaObjs.get(0).getMediaItem().isEmpty()) {
            setErrorViewVisible(VISIBLE);
            return;
        }
        player = new IjkMediaPlayer();
        player.setScreenOnWhilePlaying(true);
        // The poster stays until the stream is prepared; only then does playing turn true.
        player.setOnPreparedListener(mp -> {
            posterView.setVisibility(GONE);
            playing = true;
        });
        try {
            player.setDataSource(mediaObjs.get(0).getMediaItem().get(0).getAddress());
            // Without a surface yet, surfaceCreated attaches it later.
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.prepareAsync();
            setErrorViewVisible(GONE);
        } catch (Exception e) {
            e.printStackTrace();
            player = null;
            setErrorViewVisible(VISIBLE);
        }
    }

    public void pause() {
        pausedWhilePlaying = playing;
        if (player != null && playing) {
            player.pause();
        }
        playing = false;
    }

    /** Goes on after pause(), when the video was playing then. */
    public void resume() {
        if (pausedWhilePlaying && player != null) {
            player.start();
            playing = true;
        }
        pausedWhilePlaying = false;
    }

    /** Stops playback and forgets the videos; the poster shows again. */
    public void stop() {
        if (player != null) {
            // Caught so that reset() and the state clearing below still run when stop() is refused
            // in the player's current state.
            try {
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.reset();
            player = null;
        }
        playing = false;
        pausedWhilePlaying = false;
        mediaObjs.clear();
        posterView.setVisibility(VISIBLE);
        // Leaving full screen here puts the player back into its own layout before the poster
        // shows.
        if (normalParent != null) {
            toggleFullScreen();
        }
    }

    /**
     * Moves the player between its own parent and the activity's content view; does nothing when
     * no activity is found.
     */
    private void toggleFullScreen() {
        Activity activity = findActivity();
        if (activity == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        // Entering: remember the slot, then add at full size to the content view, where as the
        // last child it is drawn over everything else.
        if (normalParent == null) {
            normalParent = parent;
            normalIndex = parent.indexOfChild(this);
            normalParams = getLayoutParams();
            parent.removeView(this);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Leaving: back to the remembered index with the remembered layout params.
            parent.removeView(this);
            normalParent.addView(this, normalIndex, normalParams);
            normalParent = null;
        }
    }

    /**
     * Unwraps ContextWrapper layers such as a theme wrapper until an Activity; null for a context
     * with none, such as the application context.
     */
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept for a player created after the surface.
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface is gone, so the player is detached from it.
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
