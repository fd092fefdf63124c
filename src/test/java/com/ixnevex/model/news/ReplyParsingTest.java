/*
 * Feeds JSON replies to the news reply parsers and checks what each one keeps. It covers the base
 * envelope (state, message, error, more flag), the list reply (components, top and normal items
 * merged into one list, related catalogs, paging), and the detail reply (chat room, item,
 * catalogs). Failed, empty and partly malformed replies are also covered, along with a Parcel
 * round trip of one parsed item.
 */
package com.ixnevex.model.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplyParsingTest {

    @Test
    public void envelopeReadsStateMessageAndError() throws Exception {
        BaseMessageReciver ok = new BaseMessageReciver();
        // "more": true alone is enough for haveMore to report true.
        ok.readFromJson(new JSONObject("{\"state\":true,\"message\":\"done\",\"more\":true}"));
        assertTrue(ok.state);
        assertEquals("done", ok.message);
        assertTrue(ok.haveMore());

        BaseMessageReciver failed = new BaseMessageReciver();
        // When an error object is present, message comes from error.description ("bad token")
        // rather than the top-level "x", and code comes from error.code.
        failed.readFromJson(new JSONObject("{\"state\":false,\"message\":\"x\",\"error\":{\"description\":\"bad token\",\"code\":\"401\"}}"));
        assertFalse(failed.state);
        assertEquals("bad token", failed.message);
        assertEquals("401", failed.code);
    }

    @Test
    public void listReplyGivesComponentsTopItemsItemsAndPaging() throws Exception {
        ArticleListData list = new ArticleListData();
        // The show_switch block sits at the data level, yet the asserts below find it on the
        // component: show_hit_count 1 becomes true and show_comment 0 becomes false.
        list.readFromJson(new JSONObject("{\"state\":true,\"data\":{"
                + "\"show_switch\":{\"show_hit_count\":1,\"show_comment\":0},"
                + "\"components\":[{\"type\":24,\"title\":\"Rank\",\"show_more\":1,\"element\":[{\"id\":7}]}],"
                + "\"topMeta\":[{\"id\":1,\"type\":1,\"title\":\"Top\"}],"
                + "\"meta\":[{\"id\":2,\"type\":5,\"title\":\"Video\"},{\"drama\":{\"id\":3,\"type\":14,\"title\":\"Drama\"}}],"
                + "\"relativecatalogs\":[{\"id\":9,\"name\":\"Album\",\"type\":11}],"
                + "\"paging\":{\"currentPage\":1,\"lastPage\":3}}}"));

        assertEquals(1, list.componentItems.size());
        assertEquals("Rank", list.componentItems.get(0).title);
        // The component's element array is kept as raw JSON text, not parsed into items.
        assertEquals("[{\"id\":7}]", list.componentItems.get(0).element);
        assertTrue(list.componentItems.get(0).mShowSwitch.allowShowHitCount);
        assertFalse(list.componentItems.get(0).mShowSwitch.allowShowComment);
        // componentList holds a wrapped entry for the component, and its type is 10086 rather than
        // the component's own 24.
        assertEquals(10086, list.componentList.get(0).getType());

        // Three items in reply order: the one topMeta entry first, flagged isFromTop, then both
        // meta entries. The second meta entry's article sits under a "drama" key and is unwrapped.
        assertEquals(3, list.articleList.size());
        assertEquals("Top", list.articleList.get(0).getTitle());
        assertTrue(list.articleList.get(0).isFromTop);
        assertEquals(2, list.articleList.get(1).getId());
        assertEquals("Drama", list.articleList.get(2).getTitle());
        assertEquals(14, list.articleList.get(2).getType());

        // The related catalog of type 11 gets catalog style 10011, and its numeric id 9 is exposed
        // as the string "9".
        assertEquals(10011, list.mCatalogItem.get(0).getCatalogStyle());
        assertEquals("9", list.mCatalogItem.get(0).getCatid());
        // currentPage 1 below lastPage 3 means more pages; the reply below with currentPage 3 of 3
        // clears both haveMore and the more field.
        assertTrue(list.haveMore());

        ArticleListData last = new ArticleListData();
        last.readFromJson(new JSONObject("{\"state\":true,\"data\":{\"meta\":[{\"id\":4}],"
                + "\"paging\":{\"currentPage\":3,\"lastPage\":3}}}"));
        assertFalse(last.haveMore());
        assertFalse(last.more);
    }

    @Test
    public void failedListReplyLeavesTheListsAlone() throws Exception {
        ArticleListData list = new ArticleListData();
        list.readFromJson(new JSONObject("{\"state\":true,\"data\":{\"meta\":[{\"id\":4}]}}"));
        // A failed reply on the same object keeps the item read by the first reply but still takes
        // the new message.
        list.readFromJson(new JSONObject("{\"state\":false,\"message\":\"gone\"}"));
        assertEquals(1, list.articleList.size());
        assertEquals("gone", list.message);
    }

    @Test
    public void detailReplyWithoutMetaFails() throws Exception {
        ArticleItemReciver detail = new ArticleItemReciver();
        // is_open 1 becomes isOpen true, and the detail reply reads the camel-case
        // "relativeCatalogs" key, unlike the list reply's "relativecatalogs"; catalog type 10
        // gives style 10010.
        detail.readFromJson(new JSONObject("{\"state\":true,\"data\":{\"chat_room\":{\"is_open\":1},"
                + "\"meta\":{\"id\":5,\"title\":\"Live\",\"relativeCatalogs\":[{\"id\":8,\"type\":10}]}}}"));
        assertTrue(detail.state);
        assertTrue(detail.chatRoom.isOpen);
        assertEquals("Live", detail.articleItem.getTitle());
        assertEquals(10010, detail.mCatalogItem.get(0).getCatalogStyle());

        ArticleItemReciver empty = new ArticleItemReciver();
        // An empty meta object turns state false even though the reply says true, and no item is
        // kept.
        empty.readFromJson(new JSONObject("{\"state\":true,\"data\":{\"meta\":{}}}"));
        assertFalse(empty.state);
        assertNull(empty.articleItem);
    }

    @Test
    public void aNullChatRoomOrListEntryIsSkipped() throws Exception {
        ArticleItemReciver detail = new ArticleItemReciver();
        // A JSON null chat room leaves chatRoom null while the article is still read.
        detail.readFromJson(new JSONObject("{\"state\":true,\"data\":{\"chat_room\":null,\"meta\":{\"id\":5,\"title\":\"Live\"}}}"));
        assertTrue(detail.state);
        assertNull(detail.chatRoom);
        assertEquals("Live", detail.articleItem.getTitle());

        ArticleListData list = new ArticleListData();
        // The null in topMeta and the bare number 3 in meta are skipped, so only the two objects
        // become items.
        list.readFromJson(new JSONObject("{\"state\":true,\"data\":{\"topMeta\":[null,{\"id\":1,\"title\":\"Top\"}],"
                + "\"meta\":[3,{\"id\":2,\"title\":\"Item\"}]}}"));
        assertEquals(2, list.articleList.size());
        assertEquals("Top", list.articleList.get(0).getTitle());
        assertEquals("Item", list.articleList.get(1).getTitle());
    }

    @Test
    public void articleTravelsInAParcel() throws Exception {
        ArticleItem item = ArticleItem.parse(new JSONObject("{\"id\":12,\"type\":5,\"title\":\"T\",\"url\":\"http://x/1\","
                + "\"commentCount\":3,\"tag\":2,\"spider_user\":{\"userId\":\"u1\",\"isAttention\":1}}"));
        // The show switch is set after parsing, so the round trip also has to carry a value that
        // did not come from JSON.
        item.mShowSwitch = new ShowSwitch();
        item.mShowSwitch.allowShowSource = true;
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds the parcel to the start; reading from where writing stopped would find no data.
        parcel.setDataPosition(0);
        ArticleItem copy = ArticleItem.CREATOR.createFromParcel(parcel);
        // Returns the parcel to the pool only after the copy has been read out of it.
        parcel.recycle();

        assertEquals(12, copy.getId());
        assertEquals(5, copy.getType());
        assertEquals("http://x/1", copy.getUrl());
        assertEquals(3, copy.commentCount);
        assertEquals(2, copy.getTag());
        assertEquals("u1", copy.getSpiderId());
        assertEquals(1, copy.getSpiderStatus());
        assertTrue(copy.mShowSwitch.allowShowSource);
        // The parsed source JSON also survives the parcel, readable again through optInt.
        assertEquals(12, copy.orginDataObject.optInt("id"));
    }
}
