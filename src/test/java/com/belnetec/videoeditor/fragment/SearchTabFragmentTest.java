/*
 * Drives the stock-media picker end to end against a local PixabayServer. Before each test the
 * server starts on a free port and the static AppConfig URLs are pointed at it; after each test it
 * is stopped. Each test builds a HostActivity, finds the SearchTabFragment or a stock tab through
 * the fragment managers, and waits for the grid to fill by polling while draining the main looper.
 * It then taps an item and checks the result intent. The last test swaps in its own HttpServer
 * that records the request paths and query strings.
 */
package com.belnetec.videoeditor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import andor.videoeditor.maker.videomix.R;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnetec.activities.HostActivity;
import com.belnetec.config.AppConfig;
import com.belnetec.videoeditor.manager.PixabayFeed;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.pixabay.PixabayServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTabFragmentTest {
    private PixabayServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which getPort then reports for the URLs
        // below.
        server = new PixabayServer(0);
        server.start();
        base = "http://127.0.0.1:" + server.getPort() + "/";
        // These AppConfig fields are static, so they are set before any activity is built and
        // reset for every test; otherwise requests would not reach this server.
        AppConfig.pixabayUrl = base + "api/";
        AppConfig.videoThumbnailUrl = base + "video/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 500 times at 20 ms (about 10 s). Each round idles the main looper so that
     * callbacks posted from network threads get to run. The final assert fails with "timed out" if
     * the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Looks at top-level fragments and one level of their child fragments, which is where the
     * pager's tabs live. Anything nested deeper is not found and ends in an AssertionError.
     */
    private static <T extends Fragment> T fragment(HostActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            for (Fragment tab : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(tab)) {
                    return type.cast(tab);
                }
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** The grid of a stock tab, laid out once its items arrived. */
    private static RecyclerView loadedGrid(Fragment tab, int count) throws InterruptedException {
        RecyclerView grid = tab.getView().findViewById(R.id.recyclerView);
        // The counts the callers pass (8 photos, 6 videos) are how many items the server returns
        // for those tabs.
        waitFor(() -> grid.getAdapter().getItemCount() == count);
        // Forces a 900 x 900 measure and layout so the RecyclerView creates child views that
        // getChildAt can return.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900);
        return grid;
    }

    @Test
    public void photoTabListsPopularStockImagesAndTapPicksOne() throws Exception {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        TabLayout tabs = fragment(activity, SearchTabFragment.class).getView().findViewById(R.id.tabLayout);
        assertEquals("Photo", tabs.getTabAt(0).getText().toString());
        assertEquals("Video", tabs.getTabAt(1).getText().toString());

        RecyclerView grid = loadedGrid(fragment(activity, StockPhotoFragment.class), 8);
        // Tapping a tile finishes the activity with a result whose data is the item's media URL on
        // the server and whose type is the MIME type asserted below.
        grid.getChildAt(0).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(base + "media/101.png", shadowOf(activity).getResultIntent().getData().toString());
        assertEquals("image/jpeg", shadowOf(activity).getResultIntent().getType());
    }

    @Test
    public void aStockTapAfterRecreationStillPicks() throws Exception {
        // recreate() tears the activity down and builds a new one. The tap on the rebuilt tab must
        // still reach the activity that controller.get() now returns.
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup().recreate();
        HostActivity activity = controller.get();

        loadedGrid(fragment(activity, StockPhotoFragment.class), 8).getChildAt(0).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(base + "media/101.png", shadowOf(activity).getResultIntent().getData().toString());
        assertEquals("image/jpeg", shadowOf(activity).getResultIntent().getType());
    }

    @Test
    public void videoTabListsPopularStockVideosAndSwitchingSendsTheEvent() throws Exception {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ViewPager pager = fragment(activity, SearchTabFragment.class).getView().findViewById(R.id.viewPager);
        // Switching to page 1 and idling the looper runs the page-change handling. That handling
        // logs the analytics event under the AnalyticsTracker tag, which ShadowLog captures.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").stream()
                .anyMatch(log -> log.msg.equals("Photo Selection / Stock / Stock_Video")));
        RecyclerView grid = loadedGrid(fragment(activity, StockVideoFragment.class), 6);
        grid.getChildAt(1).performClick();

        assertEquals(base + "media/202.mp4", shadowOf(activity).getResultIntent().getData().toString());
        assertEquals("video/mp4", shadowOf(activity).getResultIntent().getType());
    }

    @Test
    public void failedRequestSaysSoInTheTab() throws Exception {
        // Stopping the server before the activity exists makes the first photo request fail, and
        // the tab then shows stockMessage with the load-failed text.
        server.stop();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        TextView message = fragment(activity, StockPhotoFragment.class).getView().findViewById(R.id.stockMessage);

        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.stock_load_failed), message.getText().toString());
    }

    @Test
    public void categorySearchesPassTheirCategoryAndPage() throws Exception {
        Robolectric.buildActivity(HostActivity.class).setup();
        // The recorder's handler runs on the server's own threads while the test thread reads the
        // list, hence the copy-on-write list.
        List<String> sent = new CopyOnWriteArrayList<>();
        HttpServer recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", exchange -> {
            sent.add(exchange.getRequestURI().toString());
            // It answers every request with 404 and no body (length -1), so only the error
            // callbacks fire. Those are left empty here.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        recorder.start();
        // Only the API URL moves to the recorder; the thumbnail URL still points at the
        // PixabayServer.
        AppConfig.pixabayUrl = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/api/";
        try {
            PixabayFeed.getInstance().fetchImagesByCategory("nature", 2, response -> { }, error -> { });
            PixabayFeed.getInstance().fetchVideosByCategory("city", 1, response -> { }, error -> { });
            waitFor(() -> sent.size() >= 2);
        } finally {
            // Stopped in finally so the port is released even when waitFor times out.
            recorder.stop(0);
        }

        // Image searches go to /api/?, video searches to /api/videos/?. The category and page
        // travel as the q and page parameters, with other parameters on both sides, hence the
        // surrounding ampersands.
        assertTrue(sent.stream().anyMatch(url -> url.startsWith("/api/?") && url.contains("&q=nature&page=2&")));
        assertTrue(sent.stream().anyMatch(url -> url.startsWith("/api/videos/?") && url.contains("&q=city&page=1&")));
    }
}
