package com.ixnevex.model.news;

import com.ixnevex.assembly.util.DateParse;

import java.io.Serializable;
import java.util.Date;

/**
 * One programme of a live channel's guide: its name, its start and end ("yyyy-MM-dd HH:mm:ss"),
 * the channel's live address and the programme's replay address.
 */
public class ProgramListItem implements Serializable {

    /** A programme that has ended can be replayed, the one under way is live, later ones are coming. */
    public enum GuideItemState {
        REPLAY, LIVE, COMING_SOON
    }

    public String name;
    public String starttime;
    public String endtime;
    public String liveUrl;
    public String replayUrl;

    /** The programme's state at the current time. */
    public static GuideItemState getItemState(ProgramListItem item) {
        long now = System.currentTimeMillis();
        // A null date skips its check, so with both times null the programme reads as LIVE.
        Date start = DateParse.parseDate(item.starttime, null);
        Date end = DateParse.parseDate(item.endtime, null);
        if (start != null && now < start.getTime()) {
            return GuideItemState.COMING_SOON;
        }
        // The end instant itself already counts as replay, and the start instant as live.
        if (end != null && now >= end.getTime()) {
            return GuideItemState.REPLAY;
        }
        return GuideItemState.LIVE;
    }
}
