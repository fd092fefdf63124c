/*
 * Sends one fully populated comment through an Android Parcel under Robolectric and checks that
 * each field set comes back. The audio-address JSON string must read back as a two-element list.
 */
package com.ixnevex.newsmodule.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsCommentItemTest {

    @Test
    public void aCommentCrossesAParcelWhole() {
        NewsCommentItem comment = new NewsCommentItem();
        comment.setCommentid(7);
        comment.setContent("说得好");
        comment.setNickname("张三");
        comment.setTopFlag(true);
        comment.setNewest(true);
        comment.setAudioAddress("[{},{}]");

        Parcel parcel = Parcel.obtain();
        comment.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start; without this the read would
        // begin after the written data.
        parcel.setDataPosition(0);
        NewsCommentItem read = NewsCommentItem.CREATOR.createFromParcel(parcel);

        assertEquals(7, read.getId());
        assertEquals("说得好", read.getContent());
        assertEquals("张三", read.getNickname());
        assertTrue(read.isTopFlag());
        assertTrue(read.isNewest());
        // The two-object JSON array set as the audio address must come back as a list with one
        // entry per object.
        assertEquals(2, read.getAudioAddressArrayList().size());
    }
}
