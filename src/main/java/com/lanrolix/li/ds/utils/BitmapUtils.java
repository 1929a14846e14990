/*
 * Turns what is on screen into a bitmap by drawing the window's decor view onto a new canvas, and
 * wraps bitmaps as drawables.
 */
package com.lanrolix.li.ds.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class BitmapUtils {
    /**
     * What the activity's window shows now, with or without the status bar; null before it is laid
     * out.
     */
    public static Bitmap getScreenImage(Activity activity, boolean withStatusBar) {
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero width or height, so a window that has not been
        // measured returns null instead.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return null;
        }
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        if (withStatusBar) {
            return screen;
        }
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        // The visible frame's top is where content starts below the status bar. Clamping keeps at
        // least one row; for example, top 72 on a 1920-pixel-tall window yields a 1848-row bitmap.
        int top = Math.max(0, Math.min(frame.top, screen.getHeight() - 1));
        Bitmap content = Bitmap.createBitmap(screen, 0, top, screen.getWidth(), screen.getHeight() - top);
        // Only the cropped copy is returned, so the full capture's pixels are freed at once.
        screen.recycle();
        return content;
    }

    /**
     * Uses the context's resources so that the drawable is scaled for the screen density.
     */
    public static Drawable bitmapToDrawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
