/*
 * Runs the app under Robolectric against a test media provider that lists titles as internal
 * ringtones, using the stub ad classes. Each test starts Main through an ActivityController and
 * drives the main looper by hand. Launched activities are read from the shadow one at a time, so
 * an interstitial shows up as a tap that starts nothing until the looper runs the stub ad's posted
 * close.
 */
package com.notification.sounds;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.notification.sounds.fragment.Wallpapersfragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Static because Robolectric creates the provider itself; setUp resets it for each test, and a
     * test may replace it before start.
     */
    private static String[] titles;
    private ActivityController<Main> controller;
    private Main main;

    /** Stand-in for the device's media store: its internal audio holds titles, with ids from 1. */
    public static class MediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only internal-store queries get rows, so the external query is empty and the list
            // holds exactly titles, in order; ids start at 1, so Bell's Uri ends in /2.
            for (int i = 0; uri.getPath().startsWith("/internal/") && i < titles.length; i++) {
                cursor.addRow(new Object[] {i + 1, titles[i], titles[i], titles[i]}); // _id, title, title, title_key
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        titles = new String[] {"Ding", "Bell"};
        Robolectric.setupContentProvider(MediaStore.class, "media");
    }

    @After
    public void tearDown() {
        controller.close(); // the fragments leave the EventBus when they stop
    }

    private void start() {
        // setup drives create, start, resume and visible; idle then runs any work the pages
        // posted.
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Retries up to 50 times, 100 ms apart, for about five seconds, running the main looper
        // each round, then asserts once more so that a timeout fails the test.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private View row(int position) {
        // The child index equals the list position only while the list shows its top rows, as it
        // does right after start.
        return ((ListView) main.findViewById(R.id.list)).getChildAt(position);
    }

    private View thumbnail(int position) {
        return ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    private Intent started() {
        // Each call consumes one launch intent and gives null when none is pending.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String title(View view) {
        return ((TextView) view.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void startShowsTwoTitledPagesWithBanners() {
        start();
        PagerAdapter pages = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        assertEquals(2, pages.getCount());
        assertEquals("Ringtones", pages.getPageTitle(0));
        assertEquals("Wallpapers", pages.getPageTitle(1));
        for (int id : new int[] {R.id.mainlayout_view, R.id.mainlayout_view_wall}) {
            ViewGroup page = main.findViewById(id);
            assertTrue(page.getChildAt(page.getChildCount() - 1) instanceof AdView);
        }
    }

    @Test
    public void ringtonesPageListsTheDeviceRingtones() {
        start();
        assertEquals("Ding", title(row(0)));
        assertEquals("Bell", title(row(1)));
        // Closing first makes the old pages leave the EventBus before a second Main registers.
        controller.close();
        titles = new String[0];
        start();
        assertNull(row(0));
    }

    @Test
    public void previewProgressFollowsPlaybackAndHidesAtTheEnd() throws Exception {
        start();
        // The shadow player needs media info for the exact Uri it opens, here Bell's: 3000 ms long
        // and prepared without delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.parse("content://media/internal/audio/media/2")),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        View area = main.findViewById(R.id.LL_contentProgressBarParent);
        ProgressBar bar = main.findViewById(R.id.progressBarParent);
        row(1).findViewById(R.id.play).performClick();
        idle();
        assertEquals(View.VISIBLE, area.getVisibility());
        // Halfway through the 3000 ms, the bar must have caught up with the player's position.
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        waitFor(() -> bar.getProgress() == Main.mp.getCurrentPosition());
        // Another 1500 ms reaches the end, after which the progress area must be hidden.
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        waitFor(() -> area.getVisibility() == View.GONE);
    }

    @Test
    public void everySecondRowTapShowsTheInterstitialFirst() {
        start();
        // The first tap after start launches at once, with the row's position as the extra.
        row(1).performClick();
        assertEquals(1, started().getIntExtra("position", -1));
        // A new page view restarts the count.
        controller.recreate();
        main = controller.get();
        idle();
        row(0).performClick();
        assertNotNull(started());
        row(0).performClick();
        // The second tap launches nothing until idle runs the stub interstitial's close.
        assertNull(started());
        idle();
        assertEquals(RingtoneActionsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void ringtoneScreenSetsTheDefaultSounds() {
        start();
        row(1).performClick();
        // Built from the launched intent, so it resolves position 1 through the same test
        // provider.
        RingtoneActionsActivity screen = Robolectric.buildActivity(RingtoneActionsActivity.class, started())
                .setup().get();
        assertEquals("Bell", title(screen.getWindow().getDecorView()));
        int[] buttons = {R.id.ringtone, R.id.notification, R.id.alarm};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        for (int i = 0; i < 3; i++) {
            // The buttons reach setAs through the layout, and each stores Bell's Uri as the
            // default for its type.
            screen.findViewById(buttons[i]).performClick();
            assertEquals(Uri.parse("content://media/internal/audio/media/2"),
                    RingtoneManager.getActualDefaultRingtoneUri(screen, types[i]));
        }
        // The toast is the last button's label, then a colon, then the title.
        assertEquals("Set as alarm: Bell", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpapersPageShowsTheAssetImagesWithDividers() {
        start();
        // A third child means at least three thumbnails were laid out.
        assertNotNull(thumbnail(2));
        ImageView first = (ImageView) thumbnail(0);
        assertNotNull(first.getDrawable());
        assertEquals(Wallpapersfragment.getGridItemSize(), first.getHeight());
        // Strictly below, so a nonzero gap separates the rows.
        assertTrue(thumbnail(1).getTop() > first.getBottom());
    }

    private Intent tapThumbnail(int position) {
        thumbnail(position).performClick();
        // Nothing starts before the interstitial closes, which the stub posts to the next looper
        // turn.
        assertNull(started());
        idle();
        return started();
    }

    @Test
    public void thumbnailTapShowsTheInterstitialThenTheWallpaperScreen() {
        start();
        assertEquals(WallpaperActionsActivity.class.getName(), tapThumbnail(1).getComponent().getClassName());
    }

    @Test
    public void wallpaperScreenSetsTheWallpaper() {
        start();
        WallpaperActionsActivity screen = Robolectric.buildActivity(WallpaperActionsActivity.class, tapThumbnail(2))
                .setup().get();
        assertNotNull(((ImageView) screen.findViewById(R.id.image)).getDrawable());
        screen.findViewById(R.id.set).performClick();
        // The shadow keeps the bitmap it was given, so checking its height shows that the decoded
        // asset reached WallpaperManager.
        assertEquals(96, shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());
    }
}
