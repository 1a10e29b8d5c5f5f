/*
 * Draws synthetic touch strokes on a PaintView and reads the result back by rendering the view
 * into a fresh 320x400 bitmap after each change. Each stroke helper sends a down event, moves in
 * 10 px steps and an up event, then renders one frame. pixel() renders a new frame on every call,
 * so each assertion sees the view's current state. The tests check drawing, one-step undo and
 * redo, colour changes, clearing, and saving a PNG under /sdcard.
 */
package com.symerel.drawinglib.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintViewTest {
    private PaintView view;

    @Before
    public void setUp() {
        // The view is set as the content of a fully started activity, so it is attached and laid
        // out before it is drawn or touched.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PaintView(activity);
        activity.setContentView(view);
        // The view is drawn once, as a device would draw it after showing it, before any touch
        // arrives.
        frame();
    }

    @Test
    public void strokesAreDrawnUndoneRedoneAndCleared() {
        // The probe point (100, 50) lies inside the later stroke from x=50 to x=150 at y=50, so it
        // reads white until that stroke is drawn.
        assertEquals(Color.WHITE, pixel(100, 50));
        stroke(50, 50, 150);
        stroke(50, 100, 150);
        assertEquals(Color.BLACK, pixel(100, 50));
        assertEquals(Color.BLACK, pixel(100, 100));

        // One undo removes only the latest stroke, the one at y=100, and leaves the stroke at y=50
        // in place.
        view.undo();
        assertEquals(Color.BLACK, pixel(100, 50));
        assertEquals(Color.WHITE, pixel(100, 100));
        view.undo();
        assertEquals(Color.WHITE, pixel(100, 50));
        // One redo restores only the most recently undone stroke, the one at y=50, so the row at
        // y=100 stays white.
        view.redo();
        assertEquals(Color.BLACK, pixel(100, 50));
        assertEquals(Color.WHITE, pixel(100, 100));

        view.setPaintColor(Color.RED);
        frame();
        stroke(50, 150, 150);
        assertEquals(Color.RED, pixel(100, 150));

        // After removeAllPaint, a redo must not bring back any stroke that was drawn or undone
        // before the clear.
        view.removeAllPaint();
        view.redo();
        assertEquals(Color.WHITE, pixel(100, 50));
        assertEquals(Color.WHITE, pixel(100, 150));
    }

    @Test
    public void saveBitmapWritesAPngOrAnswersEmpty() {
        // The expected save path is /sdcard/notes/paint.png, so the /sdcard folder is created
        // first.
        new File("/sdcard").mkdirs();
        stroke(50, 50, 150);
        String path = view.saveBitmap();
        File saved = new File(path);
        assertEquals("/sdcard/notes/paint.png", path);
        Bitmap png = BitmapFactory.decodeFile(path);
        // The decoded PNG holds the stroke at the same pixel as the screen does.
        assertEquals(Color.BLACK, png.getPixel(100, 50));

        // A non-empty folder in the file's place can be neither deleted nor written.
        saved.delete();
        File blocker = new File(saved, "x");
        blocker.mkdirs();
        try {
            // When writing fails, saveBitmap returns an empty string instead of a path.
            assertEquals("", view.saveBitmap());
        } finally {
            // File.delete removes only empty folders, so the child folder goes first and then the
            // folder that stood in the file's place.
            blocker.delete();
            saved.delete();
        }
    }

    /** Draws a frame as the device would, and answers its pixels. */
    private Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int pixel(int x, int y) {
        return frame().getPixel(x, y);
    }

    /**
     * For a stroke from x=50 to x=150 this sends a down at 50, moves at 60, 70 and so on up to 150
     * (ten moves), and an up at 150.
     */
    private void stroke(int fromX, int y, int toX) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int x = fromX + 10; x <= toX; x += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, y, 0));
        frame();
    }
}
