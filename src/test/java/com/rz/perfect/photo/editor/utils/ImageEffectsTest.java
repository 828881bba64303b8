/*
 * Pins ImageEffects' per-pixel formulas, convolution rules, geometric moves and copying behaviour
 * by comparing exact ARGB values on bitmaps of one to sixteen pixels. bmp lays colours out row by
 * row and at reads the top-left pixel, so most checks run an effect on a single pixel. Each
 * expected value is worked out by hand from the formula, so a change in rounding, clamping or
 * channel order shows up as a mismatch.
 */
package com.rz.perfect.photo.editor.utils;

import static android.graphics.Color.*;
import static com.rz.perfect.photo.editor.utils.ImageEffects.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules under the effects, exact on tiny bitmaps (translucent pixels keep to channels 0, 255). */
@RunWith(RobolectricTestRunner.class)
public class ImageEffectsTest {

    /** w x h, px row by row, the rest transparent. */
    private static Bitmap bmp(int w, int h, int... px) {
        Bitmap b = Bitmap.createBitmap(w, h, Config.ARGB_8888);
        for (int i = 0; i < px.length; i++) {
            // For w = 2, i = 3 lands at column 1, row 1.
            b.setPixel(i % w, i / w, px[i]);
        }
        return b;
    }

    private static int at(Bitmap b) {
        return b.getPixel(0, 0);
    }

    @Test
    public void channelFormulasPickTheirChannelAndClamp() {
        Bitmap p = bmp(1, 1, rgb(200, 100, 50));
        assertEquals(0x8000FFFF, at(invert(bmp(1, 1, 0x80FF0000))));
        // The weights 0.299, 0.587 and 0.114 give 124.2, which lands on 124.
        assertEquals(rgb(124, 124, 124), at(grayscale(p))); // 59.8 + 58.7 + 5.7
        // The depth 20 times each factor is added to the grey 124: 124 + 20 = 144, 124 + 10 = 134,
        // 124 - 20 = 104.
        assertEquals(rgb(144, 134, 104), at(sepiaToning(p, 20, 1, 0.5, -1)));
        // Each channel is scaled by its percentage: 200 × 10% = 20, 100 × 150% = 150, 50 × 300% =
        // 150.
        assertEquals(rgb(20, 150, 150), at(colorFilter(p, 10, 150, 300)));
        // Types 1 to 3 raise red, green or blue by 50%: 200 becomes 300, clamped to 255; 100
        // becomes 150; 50 becomes 75. Type 4 changes nothing.
        int[] boosted = {rgb(255, 100, 50), rgb(200, 150, 50), rgb(200, 100, 75), at(p)};
        for (int type = 1; type <= 4; type++) {
            assertEquals(boosted[type - 1], at(boostColor(p, type, 50)));
        }
        // gamma 2 brightens, 0.5 darkens
        assertEquals(rgb(128, 64, 16), at(gamma(bmp(1, 1, rgb(64, 64, 64)), 2, 1, 0.5)));
        // 0 gives -1, clamped; 200 gives 232 - 40 - 1; 255 gives 287 - 31 - 1
        assertEquals(rgb(0, 191, 255), at(colorDepth(bmp(1, 1, rgb(0, 200, 255)), 64)));
        // f = 4: 50 below 0, 128 gives 129.5, 200 above 255
        assertEquals(rgb(0, 129, 255), at(contrast(bmp(1, 1, rgb(50, 128, 200)), 100)));
    }

    @Test
    public void convolutionDividesOffsetsClampsAndWeighsColumnThenRow() {
        Bitmap grey = bmp(3, 3);
        grey.eraseColor(rgb(100, 100, 100));
        ConvolutionKernel k = new ConvolutionKernel(3);
        // With the divisor at its default the nine weights sum to 900, which clamps to 255. The +
        // 1 is the kernel's offset.
        k.fill(1);
        assertEquals(WHITE, ConvolutionKernel.applyConvolution(grey, k).getPixel(1, 1)); // 900 + 1
        k.divisor = 9;
        // 900 / 9 + 1 gives 101, so the offset is added after dividing.
        assertEquals(rgb(101, 101, 101), ConvolutionKernel.applyConvolution(grey, k).getPixel(1, 1));
        k.fill(-1);
        assertEquals(BLACK, ConvolutionKernel.applyConvolution(grey, k).getPixel(1, 1)); // -100 + 1
        k.fill(0);
        k.kernel[2][0] = 9; // column 2, row 0: the top right pixel, 90 * 9 / 9 + 1
        Bitmap corner = bmp(3, 3, BLACK, BLACK, rgb(90, 60, 30), BLACK, BLACK);
        // Read row first, kernel[2][0] would land on this white pixel at (0, 2), and 255 × 9 / 9 +
        // 1 would clamp to white.
        corner.setPixel(0, 2, WHITE);
        assertEquals(rgb(91, 61, 31), ConvolutionKernel.applyConvolution(corner, k).getPixel(1, 1));
        // engrave: 2 centre - 2 top left + 95; the border stays transparent
        Bitmap dot = bmp(4, 4);
        dot.eraseColor(BLACK);
        dot.setPixel(0, 0, rgb(40, 20, 0));
        Bitmap e = engrave(dot);
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                // Inside the border only (1, 1) has x + y = 2, and its top-left neighbour is the
                // (40, 20, 0) corner: 95 - 80 = 15, 95 - 40 = 55, 95 - 0 = 95. The other inner
                // pixels see only black and get 95.
                int want = x % 3 == 0 || y % 3 == 0 ? 0 : x + y == 2 ? rgb(15, 55, 95) : rgb(95, 95, 95);
                assertEquals(want, e.getPixel(x, y));
            }
        }
    }

    @Test
    public void geometryMovesPixelsExactly() {
        Bitmap src = bmp(2, 3, 0xFF000001, 0xFF000002, 0xFF000003, 0xFF000004, 0xFF000005, 0xFF000006);
        Bitmap up = flip(src, 1);
        Bitmap side = flip(src, 2);
        Bitmap turn = rotate(src, 90);
        assertEquals(3, turn.getWidth());
        assertEquals(2, turn.getHeight());
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 2; x++) {
                assertEquals(src.getPixel(x, 2 - y), up.getPixel(x, y));
                assertEquals(src.getPixel(1 - x, y), side.getPixel(x, y));
                // A 90-degree turn sends (x, y) to (2 - y, x), so 0xFF000005 at (0, 2), the bottom
                // left, becomes the top left.
                assertEquals(src.getPixel(x, y), turn.getPixel(2 - y, x)); // clockwise
            }
        }
        Bitmap square = bmp(16, 16);
        square.eraseColor(RED);
        Bitmap round = roundCorners(square); // radius 2
        assertEquals(TRANSPARENT, round.getPixel(0, 0));
        assertEquals(TRANSPARENT, round.getPixel(15, 15));
        assertEquals(RED, round.getPixel(1, 0));
        assertEquals(RED, round.getPixel(8, 8));
        // 5 rows, 4 clear, 5 / 2 mirrored at alpha 0x70 * (2 - k) / 2
        Bitmap refl = reflection(bmp(1, 5, RED, WHITE, RED, GREEN, BLUE));
        // The mirror holds only two rows, blue at 0x70 and then green at 0x38, so the height is 5
        // + 4 + 2 = 11.
        int[] want = {RED, WHITE, RED, GREEN, BLUE, 0, 0, 0, 0, 0x700000FF, 0x3800FF00};
        assertEquals(want.length, refl.getHeight());
        for (int y = 0; y < want.length; y++) {
            assertEquals(want[y], refl.getPixel(0, y));
        }
    }

    @Test
    public void effectsReturnNewBitmapsAndLeaveTheirInputAlone() {
        Bitmap src = bmp(4, 4);
        for (int i = 0; i < 16; i++) {
            src.setPixel(i % 4, i / 4, rgb(16 * i, 255 - 16 * i, 7 * i));
        }
        // This copy is taken before any effect runs and compared by sameAs afterwards, which
        // catches an effect that writes into its input.
        Bitmap before = src.copy(src.getConfig(), false);
        Bitmap[] outs = {invert(src), gaussianBlur(src), flip(src, 1), rotate(src, 0), reflection(src),
                roundCorners(src), hue(src, 3), watermark(src, "A", Typeface.DEFAULT, RED, 8, true)};
        for (Bitmap out : outs) {
            assertNotSame(src, out);
        }
        assertTrue(src.sameAs(before));
        // immutable: createBitmap's identity shortcut; rotate keeps the config
        Bitmap fixed = src.copy(Config.RGB_565, false);
        // A turn of 0 is an identity matrix on an immutable bitmap, the case the shortcut above
        // applies to.
        Bitmap same = rotate(fixed, 0);
        assertNotSame(fixed, same);
        assertEquals(Config.RGB_565, same.getConfig());
    }
}
