package com.ixnevex.newsmodule.service;

import android.content.Intent;
import android.media.MediaPlayer;

import com.ixnevex.model.news.ProgramListItem;

import java.io.IOException;
import java.io.Serializable;

/**
 * The audio-live play service: plays the programme picked on the programme screen (the channel's
 * live address while it is under way, its replay address once it has ended) through a MediaPlayer
 * and pauses or resumes on a toggle.
 */
public class AudioLivePlayService extends AbsAudioPlayService {

    private final MediaPlayer player = new MediaPlayer();

    @Override
    public void onCreate() {
        super.onCreate();
        // prepareAsync returns before the player is ready, so playback starts here, once preparing
        // is done.
        player.setOnPreparedListener(MediaPlayer::start);
    }

    @Override
    protected void play(Serializable data) {
        // Anything other than a ProgramListItem is ignored, and null is too.
        if (data instanceof ProgramListItem) {
            ProgramListItem program = (ProgramListItem) data;
            // An ended programme plays its replayUrl; one that is live or not yet ended plays
            // liveUrl.
            boolean ended = ProgramListItem.getItemState(program) == ProgramListItem.GuideItemState.REPLAY;
            // Started as well as bound, so playing goes on after the programme screen unbinds.
            startService(new Intent(this, AudioLivePlayService.class));
            // setDataSource only works on an idle player. Without this reset, a second programme
            // would fail while the first is set.
            player.reset();
            try {
                player.setDataSource(ended ? program.replayUrl : program.liveUrl);
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void toggle() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    @Override
    protected boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void onDestroy() {
        // This frees the player before the service goes away. After release it can't be used
        // again.
        player.release();
        super.onDestroy();
    }
}
