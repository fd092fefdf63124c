package com.ixnevex.newsmodule.service;

import com.ixnevex.model.news.ProgramListItem;

import java.io.Serializable;

/**
 * The audio-live play service: plays the programme picked on the programme screen (live or a
 * replay) and pauses or resumes on a toggle.
 */
public class AudioLivePlayService extends AbsAudioPlayService {

    private ProgramListItem program;
    private boolean playing;

    @Override
    protected void play(Serializable data) {
        if (data instanceof ProgramListItem) {
            program = (ProgramListItem) data;
            playing = true;
        }
    }

    @Override
    protected void toggle() {
        playing = !playing;
    }

    @Override
    protected boolean isPlaying() {
        return playing;
    }

}
