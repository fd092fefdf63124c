/*
 * Robolectric tests for the long-press comment menu dialog. Each test builds a fresh dialog on a
 * set-up activity, gives it a listener that records which callback fired, and shows it. The test
 * then clicks entries or toggles visibility and checks the views. The picked list grows across
 * every dialog in one test, so the final check covers all clicks in order.
 */
package com.ixnevex.newsmodule.adaptor.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.CommentPopFactroy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PressCommentShowDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Callback names in click order. It is an instance field, so JUnit gives each test method a
     * fresh empty list.
     */
    private final List<String> picked = new ArrayList<>();

    private PressCommentShowDialog shown() {
        PressCommentShowDialog dialog = new PressCommentShowDialog(activity);
        dialog.setSelectListen(new CommentPopFactroy.OnSelectListener() {
            public void onCopy() { picked.add("copy"); }
            public void onReply() { picked.add("reply"); }
            public void onShare() { picked.add("share"); }
            public void onDelete() { picked.add("delete"); }
            public void onSharePoster() { picked.add("poster"); }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void eachEntryCallsItsListenerAndClosesTheMenu() {
        // Cancel is clicked last and must close the menu without reaching the listener, which is
        // why five clicks give four names and "poster" never appears.
        int[] entries = {R.id.copy, R.id.replyTxt, R.id.share, R.id.deleteTxt, R.id.cancel};
        for (int id : entries) {
            // A new dialog is built for each entry because every click is expected to dismiss the
            // one showing.
            PressCommentShowDialog dialog = shown();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("copy", "reply", "share", "delete"), picked);
    }

    @Test
    public void loggedOutShowsDeleteAndThePosterEntriesStayHidden() {
        PressCommentShowDialog dialog = shown();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.share_poster).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.sharePosterTxt).getVisibility());

        // The share and delete toggles are checked on their text rows, shareTxt and deleteTxt, not
        // on the delete container asserted above.
        dialog.setShareVisible(false);
        assertEquals(View.GONE, dialog.findViewById(R.id.shareTxt).getVisibility());
        dialog.setDeleteVisible(false);
        assertEquals(View.GONE, dialog.findViewById(R.id.deleteTxt).getVisibility());
    }
}
