/*
 * Blurs a bitmap cheaply by shrinking it eightfold and running a separable box blur of radius 3
 * over the small copy. The returned bitmap keeps the reduced size, not the input's size.
 */
package com.lanrolix.li.ds.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurBitmapUtils {
    private static final int SCALE = 8;
    private static final int RADIUS = 3;

    /**
     * A blurred copy of the bitmap: scaled down, then box-blurred across and down, in plain Java.
     */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        // Each side is divided by 8 but kept at least 1. For example, 1080×1920 becomes 135×240,
        // and a 5-pixel-wide input becomes 1 pixel wide.
        int width = Math.max(1, bitmap.getWidth() / SCALE);
        int height = Math.max(1, bitmap.getHeight() / SCALE);
        // copy produces a mutable ARGB_8888 bitmap, so setPixels can write the result back into
        // it.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        boxBlur(pixels, pass, width, height, 1, width);
        boxBlur(pass, pixels, height, width, width, 1);
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return small;
    }

    /** Averages each pixel with its RADIUS neighbours along lines of the given length and step. */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges, so border pixels average fewer samples, and
                // n counts them. For example, at i = 0 with RADIUS 3, n is 4.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++, n++) {
                    int c = in[start + k * step];
                    // Alpha is shifted with >>> so that its top bit does not sign-extend into a
                    // negative sum.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                // Each channel is averaged on its own and then packed back into one ARGB int.
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
