/*
 * Drives whole screens under Robolectric, for each gallery in GALLERIES: the launcher list, the
 * index grid, the photo pager, wallpaper setting and pinch zoom. Screen classes are found by name
 * ("Gallery" plus the gallery code, and its "_Content" screen), and the expected images are
 * decoded straight from the matching asset files. waitFor bridges ImageLoader's background thread
 * by sleeping and draining the main looper until a condition holds. pinch and touch build
 * multi-pointer MotionEvents and send them through the activity, just as real input arrives.
 */
package com.velsafen.soware.atfale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static final String[] GALLERIES = {"51797", "51798", "51802", "51808", "51809", "51812"};

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 10 ms, about two seconds; each round idles the main looper so the
        // callbacks posted by the loader actually run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more, so a timeout fails the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    static Class<? extends Activity> screen(String name) throws ClassNotFoundException {
        return Class.forName("com.velsafen.soware.atfale." + name).asSubclass(Activity.class);
    }

    /**
     * setup runs the screen up to resumed, with the pager's start position in the extra.
     */
    static ActivityController<? extends Activity> photoScreen(String gallery, int position) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen("Gallery" + gallery + "_Content"));
        return Robolectric.buildActivity(screen("Gallery" + gallery + "_Content"), intent.putExtra("index_position", position)).setup();
    }

    /** The page the pager shows: the one laid out where it has scrolled to. */
    static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager lays its pages side by side; the page whose left edge equals the scroll
            // offset is the one on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Positions count from 0, but the file names count from 1, so position 2 reads photo_3.png.
     */
    static Bitmap asset(String gallery, int position) throws Exception {
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets()
                .open("Gallery" + gallery + "/gallery_421472_437239_" + gallery + "/photo_" + (position + 1) + ".png"));
    }

    @Test
    public void launcherListsTheGalleriesAndOpensTheOneTapped() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.getListView();
        String[] titles = {"Coastlines", "Mountains", "Forests", "Cities", "Deserts", "Skies"};
        assertEquals(titles.length, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], list.getAdapter().getItem(i));
        }
        // Position 3 is the fourth title, Cities, and the class names array, read by the same
        // position, must name Gallery51808.
        shadowOf(list).performItemClick(3);
        assertEquals(Gallery51808.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void indexScreenShowsThumbnailsAndOpensThePhotoTapped() throws Exception {
        for (String gallery : GALLERIES) {
            Activity index = Robolectric.buildActivity(screen("Gallery" + gallery)).setup().get();
            GridView grid = (GridView) index.findViewById(R.id.grid);
            // Every gallery shows exactly three thumbnails.
            assertEquals(3, grid.getChildCount());
            for (int i = 0; i < 3; i++) {
                ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
                waitFor(() -> thumbnail.getDrawable() != null);
                assertTrue(((BitmapDrawable) thumbnail.getDrawable()).getBitmap().sameAs(asset(gallery, i)));
            }
            // Tapping the third cell must open the photo screen at position 2.
            shadowOf(grid).performItemClick(2);
            Intent next = shadowOf(index).getNextStartedActivity();
            assertEquals(screen("Gallery" + gallery + "_Content").getName(), next.getComponent().getClassName());
            assertEquals(2, next.getIntExtra("index_position", -1));
        }
    }

    @Test
    public void photoScreenShowsTheTitleAndCaptionAndInfoTogglesThem() throws Exception {
        for (String gallery : GALLERIES) {
            // Position 1 puts the middle photo on screen, with a neighbour on each side.
            Activity content = photoScreen(gallery, 1).get();
            ViewPager pager = (ViewPager) content.findViewById(R.id.pager);
            // The arrays are looked up by name, since each gallery has its own.
            String[] titles = content.getResources().getStringArray(content.getResources().getIdentifier("Gallery" + gallery + "_photo_titles", "array", content.getPackageName()));
            String[] captions = content.getResources().getStringArray(content.getResources().getIdentifier("Gallery" + gallery + "_photo_captions", "array", content.getPackageName()));
            View page = currentPage(pager);
            assertEquals(titles[1], ((TextView) page.findViewById(R.id.title)).getText().toString());
            assertEquals(captions[1], ((TextView) page.findViewById(R.id.caption)).getText().toString());
            ImageView photo = (ImageView) page.findViewById(R.id.photo);
            waitFor(() -> photo.getDrawable() != null);
            // With ViewPager's default of one page kept on each side, position 1 of 3 keeps all
            // three pages built.
            assertEquals(3, pager.getChildCount());
            // Visibility starts as VISIBLE, so the first tap hides the info and the second shows
            // it again.
            for (int visibility : new int[] {View.GONE, View.VISIBLE}) {
                shadowOf(content).clickMenuItem(R.id.info);
                for (int i = 0; i < pager.getChildCount(); i++) {
                    // Every page is checked, not just the one on screen, since the toggle must
                    // reach all cached pages.
                    assertEquals(visibility, pager.getChildAt(i).findViewById(R.id.info).getVisibility());
                }
            }
        }
    }

    @Test
    public void photoScreenAndLongPressOnIndexSetTheWallpaper() throws Exception {
        for (String gallery : GALLERIES) {
            ActivityController<? extends Activity> content = photoScreen(gallery, 2);
            // Position 2 must set the wallpaper from the third asset.
            assertWallpaperSet(() -> shadowOf(content.get()).clickMenuItem(R.id.set_as_wallpaper), asset(gallery, 2));
            // Destroying the screen unregisters its receiver, so it hears none of the next round's
            // broadcasts.
            content.destroy();

            ActivityController<? extends Activity> index = Robolectric.buildActivity(screen("Gallery" + gallery)).setup();
            GridView grid = (GridView) index.get().findViewById(R.id.grid);
            // Calls the grid's long-click listener directly for the second cell, with position 1.
            assertWallpaperSet(() -> grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1), asset(gallery, 1));
            index.destroy();
        }
    }

    @Test
    public void pinchZoomsThePhotoUnlessItStartsAtTheScreensEdge() throws Exception {
        Activity content = photoScreen("51797", 0).get();
        ImageView photo = (ImageView) currentPage((ViewPager) content.findViewById(R.id.pager)).findViewById(R.id.photo);
        waitFor(() -> photo.getDrawable() != null);
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        // The photo's top lies below the window's top edge.
        assertTrue(at[1] > 0);
        // Near the photo's top, which lies below the action bar, away from the screen's edge.
        float y = at[1] + 20;
        float shown = scale(photo);
        // The fingers start 50 px apart and end 150 px apart, so the spans multiply to 3; the
        // tolerance below is 1 % of the starting scale.
        pinch(content, 100, y, 150, 250);
        assertEquals(shown * 3, scale(photo), shown * 0.01f);
        // The reverse pinch, from 150 back to 50, multiplies by one third and returns to the
        // starting scale.
        pinch(content, 100, y, 250, 150);
        assertEquals(shown, scale(photo), shown * 0.01f);
        // The second finger lands 2 px from the left edge; the span would go from 198 to 100, yet
        // the scale must not change.
        pinch(content, 200, y, 2, 100);
        assertEquals(shown, scale(photo), shown * 0.01f);
    }

    private static float scale(ImageView photo) {
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        // The horizontal scale factor of the image matrix.
        return values[Matrix.MSCALE_X];
    }

    /** The first finger stays at (x0, y); the second lands at (from, y) and moves to (to, y). */
    private static void pinch(Activity activity, float x0, float y, float from, float to) {
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x0, y));
        // The pointer index is shifted into the action bits, so this is the second finger going
        // down.
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x0, y, from, y));
        for (int step = 1; step <= 5; step++) {
            // Five equal steps, so 150 to 250 passes through 170, 190, 210, 230 and 250.
            activity.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x0, y, from + (to - from) * step / 5, y));
        }
        // The second finger lifts where it ended, before the first finger's final UP.
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x0, y, to, y));
        activity.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x0, y));
    }

    private static MotionEvent touch(int action, float... xy) {
        // Coordinates come in x, y pairs, one pair per pointer.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 follow the argument order, matching the pointer index used in
            // pinch.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Meta state and buttons 0, x and y precision 1, device 0, edge flags 0, touchscreen
        // source, flags 0.
        return MotionEvent.obtain(now, now, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    private static void assertWallpaperSet(Runnable setIt, Bitmap photo) {
        Application app = RuntimeEnvironment.getApplication();
        setIt.run();
        // Reads back the system wallpaper that Robolectric's WallpaperManager shadow recorded and
        // compares it pixel by pixel.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertTrue(wallpaper.sameAs(photo));
        // The system tells of the change; the screen confirms it once.
        ShadowToast.reset();
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Delivers the broadcast to registered receivers and runs anything they posted.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        // The count stays at 1: a second broadcast with no set before it shows no toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
