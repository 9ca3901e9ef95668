/*
 * Checks small rules under Robolectric: the sample size SampledBitmapDecoder picks, the values of
 * Easing.easeOutCubic, the tag test in ImageViewCallback, and ImageLoader's background decode
 * followed by cache hits.
 */
package com.velsafen.soware.atfale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Sets only the outer sizes, as a bounds-only decode would, and asks for a sample size that
     * fits 1024 by 1024.
     */
    private static int sampleSize(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return SampledBitmapDecoder.computeSampleSize(options, 1024, 1024);
    }

    @Test
    public void sampleSizeIsTheSmallestPowerOfTwoThatFits() {
        // With 3000 by 2000, a size of 2 leaves a width of 1500, which is over 1024; a size of 4
        // gives 750 by 500, which fits.
        assertEquals(4, sampleSize(3000, 2000));
        assertEquals(1, sampleSize(1024, 1024));
        // One pixel over the limit on either side is enough to double the size.
        assertEquals(2, sampleSize(1025, 10));
        assertEquals(2, sampleSize(10, 1025));
        // The static width limit is lowered, so a width of 1024 now needs halving; the finally
        // block restores 0, keeping the setting out of other tests even when the assertion fails.
        SampledBitmapDecoder.maxTextureWidth = 512;
        try {
            assertEquals(2, sampleSize(1024, 10));
        } finally {
            SampledBitmapDecoder.maxTextureWidth = 0;
        }
    }

    @Test
    public void easeOutCubicRisesFromZeroToTheEnd() {
        assertEquals(0f, Easing.easeOutCubic(0f, 8f, 2f), 1e-6f);
        // Halfway through, t/d is 0.5, and a cubic ease-out gives 8 × (1 − 0.5³) = 7.
        assertEquals(7f, Easing.easeOutCubic(1f, 8f, 2f), 1e-6f);
        assertEquals(8f, Easing.easeOutCubic(2f, 8f, 2f), 1e-6f);
    }

    @Test
    public void imageViewCallbackFillsOnlyAViewThatWaitsForItsKey() {
        BitmapDrawable bd = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag("Gallery/b.png");
        // The view waits for b, so a callback keyed a leaves it empty.
        new ImageViewCallback(view, "Gallery/a.png").onBitmapLoaded(bd);
        assertNull(view.getDrawable());
        // The key differs from the tag only in letter case, yet it still fills the view and clears
        // the tag, so the match ignores case.
        new ImageViewCallback(view, "gallery/B.PNG").onBitmapLoaded(bd);
        assertSame(bd, view.getDrawable());
        assertNull(view.getTag());
        // With the tag cleared, even a matching key no longer replaces the drawable.
        new ImageViewCallback(view, "Gallery/b.png").onBitmapLoaded(
                new BitmapDrawable(view.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertSame(bd, view.getDrawable());
    }

    @Test
    public void imageLoaderDecodesInTheBackgroundThenAnswersFromItsCache() throws Exception {
        // A fresh loader rather than getInstance, so no earlier test's cache affects it.
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
        String path = "Gallery51797/gallery_421472_437239_51797/photo_1.png";
        List<BitmapDrawable> loaded = new ArrayList<BitmapDrawable>();
        assertNull(loader.loadDrawable(path, loaded::add));
        ScreensTest.waitFor(() -> loaded.size() == 1);
        // The decoded bitmap keeps the asset's width of 160.
        assertEquals(160, loaded.get(0).getBitmap().getWidth());
        // The second request is answered straight from the cache with the same object, and no new
        // callback is queued.
        assertSame(loaded.get(0), loader.loadDrawable(path, loaded::add));
        // An asset that cannot be read calls nothing back; the load queued after it still does.
        assertNull(loader.loadDrawable("Gallery51797/missing.png", loaded::add));
        assertNull(loader.loadDrawable("Gallery51797/gallery_421472_437239_51797/photo_2.png", loaded::add));
        ScreensTest.waitFor(() -> loaded.size() == 2);
        // Both callbacks delivered a drawable, so the failed load added nothing.
        assertEquals(2, loaded.stream().filter(bd -> bd != null).count());
    }
}
