/*
 * Covers the audio-live programme guide. From the detail screen of an audio live item, the
 * programme button opens ChatLiveProgressListActivity, which loads a week of dates and programmes
 * from the test server. Tapping a past programme sends its replay to AudioLivePlayService and
 * closes the screen. The play toggle pauses and resumes through the service binder, and a
 * disconnect during the toggle's 300 ms wait must leave the button usable. The second test drives
 * the date and programme adapters directly: week and day labels, the 今天 marker, row colour inside
 * the playing window, and each programme's state relative to the current time.
 */
package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.LiveProgramListReciver;
import com.ixnevex.model.news.ProgramListItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.service.AbsAudioPlayService;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.testing.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ChatLiveProgressListActivityTest {

    /**
     * Measures at a fixed 1080 x 4000 and lays out, so every row of these short lists gets a view
     * holder; findViewHolderForAdapterPosition returns null for rows that were never laid out.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /**
     * Lays out again before each read, so the holder exists and shows the adapter's current data.
     */
    private static String text(RecyclerView list, int position, int id) {
        layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Audio live 1009 opens its programme screen; the week shows, a replay tap plays it in the service; the toggle pauses and resumes. */
    @Test
    public void programmeScreenShowsTheWeekAndSendsThePlayAction() throws Exception {
        // The server's base URL is kept to build the replay address the player should receive.
        String base = TestServer.start().baseUrl();
        // Gives the shadow media player a 60,000 ms duration with no preparation delay for any
        // source, so the service can set whatever address it builds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The vid "fm955" is the station part of the replay path checked below.
        ArticleItem item = ArticleItem.parse(new JSONObject("{\"id\":1009,\"type\":10,\"title\":\"交通广播在线收听\",\"vid\":\"fm955\"}"));
        AudioLiveDetailActivity detail = Robolectric.buildActivity(AudioLiveDetailActivity.class,
                new Intent().putExtra("data", item)).setup().get();
        detail.findViewById(R.id.audioProgramBtn).performClick();
        // The started intent is only recorded, not launched, so it is reused below to build the
        // programme screen with the same extras.
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatLiveProgressListActivity.class.getName(), opened.getComponent().getClassName());

        // The service is registered before the screen is built, so the screen's bind connects to
        // this instance.
        AudioLivePlayService service = bindService();
        // A binder on the same service, used to read the play state that the screen also sees.
        AbsAudioPlayService.AudioPlayBinder binder = (AbsAudioPlayService.AudioPlayBinder) service.onBind(new Intent());
        ChatLiveProgressListActivity screen = Robolectric.buildActivity(ChatLiveProgressListActivity.class, opened).setup().get();
        RecyclerView days = screen.findViewById(R.id.programDateList);
        RecyclerView programs = screen.findViewById(R.id.programList);
        // Seven dates means the whole week has come back from the server.
        TestServer.waitUntil(() -> days.getAdapter().getItemCount() == 7);
        assertEquals("交通广播在线收听", ((TextView) screen.findViewById(R.id.audioTitle)).getText().toString());
        // The last date, position 6, is today and shows 今天 instead of a day number.
        assertEquals("今天", text(days, 6, R.id.navDateTxt));
        assertEquals(7, programs.getAdapter().getItemCount());
        // Today's schedule has 7 programmes; row 1 starts at 06:00.
        assertEquals("播出时间：06:00", text(programs, 1, R.id.time));

        // Position 5 is yesterday; its schedule replaces the programme list.
        days.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals("早间新闻", text(programs, 1, R.id.programName));
        assertFalse(binder.isPlay());
        // Yesterday's 06:00 programme has already aired, so the tap is a replay: after the looper
        // runs, the service plays and the screen finishes.
        programs.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binder.isPlay());
        assertTrue(screen.isFinishing());
        // BASIC_ISO_DATE gives yyyyMMdd, so for yesterday 20240106 and a 06:00 start the expected
        // source is base + "replay/fm955/20240106-0600.m3u8".
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals(DataSource.toDataSource(base + "replay/fm955/" + yesterday + "-0600.m3u8"),
                shadowOf((MediaPlayer) ReflectionHelpers.getField(service, "player")).getDataSource());

        // The previous screen finished after the replay tap, so a fresh one is built, and the
        // looper runs to let it bind.
        screen = Robolectric.buildActivity(ChatLiveProgressListActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first click pauses and the second resumes; the 300 ms wait lets the delayed state
        // update run before both the service and the screen are checked.
        for (boolean playing : new boolean[]{false, true}) {
            screen.findViewById(R.id.image_toggle_audio_play).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(playing, binder.isPlay());
            assertEquals(playing, screen.isPlay());
        }
        // The service going away within the 300 ms leaves the icon as it was, and the button works again.
        screen.findViewById(R.id.image_toggle_audio_play).performClick();
        // Calls the screen's own connection callback to simulate the service going away before the
        // 300 ms have passed.
        ReflectionHelpers.<ServiceConnection>getField(screen, "audioServiceConnect")
                .onServiceDisconnected(new ComponentName(screen, AudioLivePlayService.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The button is clickable again and the screen still reports playing, the state from
        // before this last click.
        assertTrue(screen.findViewById(R.id.image_toggle_audio_play).isClickable());
        assertTrue(screen.isPlay());
    }

    /** Creates the play service and lets the activities bind to it. */
    private static AudioLivePlayService bindService() {
        AudioLivePlayService service = Robolectric.buildService(AudioLivePlayService.class).create().get();
        AbsAudioPlayService.AudioPlayBinder binder = (AbsAudioPlayService.AudioPlayBinder) service.onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioLivePlayService.class), binder);
        return service;
    }

    /** Week labels, 今天 and the day of "M月d日"; programmes greyed outside the playing window. */
    @Test
    public void dateLabelsAndLiveWindow() throws Exception {
        // Registers a service so the activity's bind has something to connect to.
        bindService();
        ChatLiveProgressListActivity host = Robolectric.buildActivity(ChatLiveProgressListActivity.class,
                new Intent().putExtra("COLOR", Color.RED)).setup().get();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        ChatLiveProgramDateAdapter dates = new ChatLiveProgramDateAdapter(host);
        LiveProgramListReciver.ProgramWeekItem sunday = new LiveProgramListReciver.ProgramWeekItem();
        // 20240107 is a Sunday with week "0", and the day number 7 is taken from the "M月d日" title.
        sunday.date = "20240107";
        sunday.week = "0";
        sunday.title = "1月7日";
        LiveProgramListReciver.ProgramWeekItem today = new LiveProgramListReciver.ProgramWeekItem();
        today.date = day.format(new Date());
        // Week "9" is expected to show 周六, and the title "x" gives way to 今天 because the date is
        // today's.
        today.week = "9";
        today.title = "x";
        dates.setData(Arrays.asList(sunday, today));
        // setSelectedDay finds the entry whose date string matches, here index 1.
        dates.setSelectedDay(today.date);
        assertEquals(1, dates.getSelectedIndex());
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(dates);
        ((FrameLayout) host.findViewById(android.R.id.content)).addView(list);
        assertEquals("周日", text(list, 0, R.id.navDayTxt));
        assertEquals("7", text(list, 0, R.id.navDateTxt));
        assertEquals("周六", text(list, 1, R.id.navDayTxt));
        assertEquals("今天", text(list, 1, R.id.navDateTxt));

        ProgramListItem morning = program("2024-01-07 06:00:00", "2024-01-07 09:00:00");
        ProgramListItem noon = program("2024-01-07 12:00:00", "2024-01-07 14:00:00");
        ChatLiveProgramListAdapter rows = new ChatLiveProgramListAdapter(host, Color.RED);
        rows.setData(Arrays.asList(morning, noon));
        // The playing window is 12:30 to 12:31. The noon programme (12:00 to 14:00) covers it and
        // takes the COLOR red; the morning programme does not and stays #ff333333.
        rows.setStartLong(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse("2024-01-07 12:30").getTime());
        rows.setEndLong(rows.getStartLong() + 60_000);
        list = host.findViewById(R.id.programList);
        list.setAdapter(rows);
        layout(list);
        assertEquals(Color.parseColor("#ff333333"), ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.programName)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.programName)).getCurrentTextColor());

        // getItemState compares with the current time: a past programme is REPLAY, one spanning
        // now is LIVE, and one starting after now is COMING_SOON.
        long now = System.currentTimeMillis();
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        assertEquals(ProgramListItem.GuideItemState.REPLAY, ProgramListItem.getItemState(morning));
        assertEquals(ProgramListItem.GuideItemState.LIVE, ProgramListItem.getItemState(
                program(full.format(now - 60_000), full.format(now + 60_000))));
        assertEquals(ProgramListItem.GuideItemState.COMING_SOON, ProgramListItem.getItemState(
                program(full.format(now + 60_000), full.format(now + 120_000))));
    }

    /**
     * Uses the start time as the programme name too, so each row's name tells the rows apart.
     */
    private static ProgramListItem program(String start, String end) {
        ProgramListItem item = new ProgramListItem();
        item.name = start;
        item.starttime = start;
        item.endtime = end;
        return item;
    }
}
