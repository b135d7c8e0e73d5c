package andor.videoeditor.maker.videomix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnetec.activities.HostActivity;
import com.belnetec.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): the host's part only. Robolectric starts the app's Application and
 * its launcher HostActivity; this writes target/screen.png and prints the visible texts.
 * -Dpixabay.host=http://127.0.0.1:PORT/ points the stock search at the stand-in server (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String host = System.getProperty("pixabay.host");
        if (host != null) {
            AppConfig.pixabayUrl = host + "api/";
            AppConfig.videoThumbnailUrl = host + "video/";
        }
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        for (int i = 0; i < 100; i++) { // lets the feeds and thumbnails arrive
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen)); // starts the thumbnails' cross-fades, which end 300 ms later
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png; visible texts:");
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
