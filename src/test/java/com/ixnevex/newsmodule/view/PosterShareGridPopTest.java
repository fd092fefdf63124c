/*
 * Drives PosterShareGridPop, which lays a poster out on a template image and then saves or shares
 * it. A template's boxes are given in the background image's own pixels and scaled to the poster's
 * width. The checks compute that scale, compare positions and the QR code's size against it, and
 * decode the QR to confirm it holds the article URL. Saving writes one picture to the app's
 * external pictures folder and shows a toast; a failed share closes the popup and empties the
 * poster.
 */
package com.ixnevex.newsmodule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.reslib.enums.PosterShareBean;
import com.ixnevex.testing.TestServer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PosterShareGridPopTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /** A template: a 300x600 background with the title, content and QR boxes on it. */
    private PosterShareBean template() throws Exception {
        // Writes a solid 300x600 PNG to the cache so the template points at a real file.
        File back = new File(activity.getCacheDir(), "poster_back.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(back)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PosterShareBean bean = new PosterShareBean();
        bean.back_img = back.getPath();
        // Each box is given as x,y strings for its top-left and bottom-right corners, in template
        // pixels.
        bean.title_coordinate_top_left = "20,20";
        bean.title_coordinate_lower_right = "280,80";
        bean.content_coordinate_top_left = "20,100";
        bean.content_coordinate_lower_right = "280,300";
        bean.qr_coordinate_top_left = "100,400";
        bean.qr_coordinate_lower_right = "200,500";
        return bean;
    }

    @Test
    public void thePosterIsDrawnOnItsTemplateAndSaved() throws Exception {
        PosterShareGridPop pop = new PosterShareGridPop(activity);
        pop.show(activity.getWindow().getDecorView());
        ArticleItem article = new ArticleItem();
        article.setTitle("城市新闻");
        article.setUrl("http://127.0.0.1/article/1");
        pop.updateData(template(), article);
        // Advances the main looper 300 ms so the work that show and updateData post can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PosterShareView poster = pop.getShareView();
        // The poster's children are added asynchronously; it is ready once it has four, with the
        // title at index 1 and the QR image at index 3.
        TestServer.waitUntil(() -> poster.getChildCount() == 4);

        // Template-to-screen scale: a 600 px wide poster gives 2, so a height of 1200, a title
        // left edge of 40 and a QR side of 200.
        float scale = poster.getWidth() / 300f;
        assertEquals((int) (600 * scale), poster.getLayoutParams().height);
        TextView title = (TextView) poster.getChildAt(1);
        assertEquals("城市新闻", title.getText().toString());
        assertEquals((int) (20 * scale), title.getLeft());
        Bitmap qr = ((BitmapDrawable) ((ImageView) poster.getChildAt(3)).getDrawable()).getBitmap();
        assertEquals((int) (100 * scale), qr.getWidth());
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Reads the QR pixels back with ZXing to check that they encode the article URL.
        assertEquals("http://127.0.0.1/article/1", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pop.saveImage();
        // The save completes asynchronously, so the test waits for the file and then for the
        // success toast.
        TestServer.waitUntil(() -> pictures.listFiles() != null && pictures.listFiles().length == 1);
        TestServer.waitUntil(() -> "海报已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        Bitmap saved = BitmapFactory.decodeFile(pictures.listFiles()[0].getPath());
        assertNotNull(saved);
        // The saved image keeps the poster's on-screen width.
        assertEquals(poster.getWidth(), saved.getWidth());
    }

    @Test
    public void aShareEndsThePopupWhateverItsOutcome() {
        PosterShareGridPop pop = new PosterShareGridPop(activity);
        pop.show(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pop.isShowing());
        // A WeChat share cannot succeed here, so this exercises the failure path.
        pop.shareImage(SHARE_MEDIA.WEIXIN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pop.isShowing());
        // The poster is emptied as well as the popup being dismissed.
        assertEquals(0, pop.getShareView().getChildCount());
    }
}
