package com.ixnevex.appfactory;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.appfactory.activity.HomeActivity;
import com.ixnevex.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.net.BindException;

import stubserver.StubServer;

/**
 * The README's start command: starts the stand-in server on the port of the app's setting
 * (app_server_url; a free one when that is taken), launches the app's launcher activity under Robolectric, waits for the
 * navigation and the first nav's rows, prints the texts on its screen and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The server takes the port of app_server_url, so the app reaches it without changes.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.app_server_url)).getPort();
        // This is set only when this test started the server itself. The finally block stops only
        // that one.
        StubServer own = null;
        StubServer server;
        try {
            server = own = new StubServer(port).start();
        } catch (BindException e) {
            // The default port is taken (another run on this machine): a free port, the app pointed at it.
            server = TestServer.start();
        }
        System.out.println("stand-in server: " + server.baseUrl());
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            LinearLayout navs = home.findViewById(R.id.homeTabs);
            TestServer.waitUntil(() -> navs.getChildCount() > 0);
            // The chosen nav's page shows its rows once its list's reply is bound (at most 10 seconds).
            View content = home.findViewById(R.id.homeContent);
            long end = System.currentTimeMillis() + 10_000;
            // After the limit, the run goes on and reports whatever is shown.
            while (!showsRows(content) && System.currentTimeMillis() < end) {
                // The main looper runs queued work only when idled. The sleep gives background
                // threads time to deliver replies.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            View root = home.getWindow().getDecorView();
            printTexts(root);
            // NATIVE graphics mode makes draw() render real pixels into the bitmap. PNG is
            // lossless, so the quality of 100 is ignored.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/home.png");
        } finally {
            if (own != null) {
                own.stop();
            }
        }
    }

    private static boolean showsRows(View view) {
        // Hidden subtrees don't count, so the rows of a nav page that isn't shown are ignored.
        if (!view.isShown()) {
            return false;
        }
        // A list counts once it has laid out at least one row.
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).getChildCount() > 0;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsRows(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        // Hidden views and empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
