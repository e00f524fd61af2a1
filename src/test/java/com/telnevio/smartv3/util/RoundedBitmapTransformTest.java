/*
 * Runs the Glide bitmap transform on a solid red bitmap and reads single pixels back. Native
 * graphics mode is needed so the drawing really lands in the bitmap's pixels.
 */
package com.telnevio.smartv3.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** the Glide transform centre-crops to the target size and cuts the corners round. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedBitmapTransformTest {
    @Test
    public void cropsThenRoundsTheCorners() {
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // The 200 × 100 source is scaled by half to 100 × 50, and its middle 50 × 50 is kept, so
        // every kept pixel is red.
        Bitmap out = new RoundedBitmapTransform(RuntimeEnvironment.getApplication(), 8)
                .transform(new LruBitmapPool(1 << 20), source, 50, 50);

        assertEquals(50, out.getWidth());
        assertEquals(50, out.getHeight());
        assertEquals(Color.RED, out.getPixel(25, 25));
        // The outermost corner pixels lie outside the rounded corner, so they are fully
        // transparent.
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        assertEquals(0, Color.alpha(out.getPixel(49, 49)));
    }

    @Test
    public void eachTransformKeepsItsOwnBorder() {
        Bitmap source = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        RoundedBitmapTransform bordered = new RoundedBitmapTransform(RuntimeEnvironment.getApplication(), 8, Color.BLUE, 4);
        RoundedBitmapTransform plain = new RoundedBitmapTransform(RuntimeEnvironment.getApplication(), 8);

        // Pixel (25, 1) sits inside the 4-pixel blue border at the top edge. The plain transform,
        // run afterwards, must still give red there, so one instance's border never carries over
        // to another.
        assertEquals(Color.BLUE, bordered.transform(new LruBitmapPool(1 << 20), source, 50, 50).getPixel(25, 1));
        assertEquals(Color.RED, plain.transform(new LruBitmapPool(1 << 20), source, 50, 50).getPixel(25, 1));
    }
}
