/*
 * Drives the puzzle screens end to end: choosing a category picture, cutting the shown picture
 * into pieces, dragging pieces until they snap home, and changing the grid in settings. RxJava's
 * computation scheduler is swapped for a TestScheduler, so the game's 500 ms wait passes only when
 * a test advances that clock. startGame and awaitPieces wait until Glide has put the picture in
 * iv_main, advance the clock, and wait until layout_content holds the expected number of piece
 * views. Each piece view carries its Piece as the view tag. home() repeats the fit-centre
 * placement to find where a piece belongs on screen.
 */
package com.symerel.puzzlegamelib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.symerel.puzzlegamelib.R;
import com.weltario.pingtu.TestSupport;
import com.weltario.pingtu.activity.MainActivity;
import com.weltario.pingtu.activity.user.PingTuImageActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleGameTest {
    /** The game's 500 ms delay runs on this clock, moved on once Glide has shown the picture. */
    private final TestScheduler time = new TestScheduler();

    @Before
    public void setUp() {
        // Every request for the computation scheduler gets the same test clock. tearDown resets
        // the plugins so that later tests get real schedulers again.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** A game that counts its done() calls; done() itself is a hook left empty. */
    public static class CountingGame extends PuzzleGameActivity {
        int doneCalls;

        @Override
        protected void done() {
            doneCalls++;
        }
    }

    @Test
    public void categoryListsItsPicturesAndATapStartsTheGame() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the category only records the started intent, so the list activity is built from
        // that intent by hand.
        TestSupport.click(home.findViewById(R.id.layout_chong));
        Intent listIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PingTuImageActivity list = Robolectric.buildActivity(PingTuImageActivity.class, listIntent).setup().get();
        // The condition never holds, so this call only lets queued work run for up to 300 ms
        // before the list is inspected.
        TestSupport.idleUntil(() -> false, 300);

        assertEquals("宠物系列", ((TextView) list.findViewById(R.id.pingtu_tv_title)).getText().toString());
        RecyclerView recycler = list.findViewById(R.id.pingtu_rv);
        assertEquals(2, ((StaggeredGridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(2, recycler.getAdapter().getItemCount());

        // Position 1 is the second picture of the category, which is why the intent carries the
        // path ending in 2.png.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent gameIntent = shadowOf(list).getNextStartedActivity();
        assertEquals("symerel/pintu/宠物/2.png", gameIntent.getStringExtra("assets_path"));
        // No grid preference is set here, so the default 4x4 grid gives 16 pieces.
        PuzzleGameActivity game = startGame(PuzzleGameActivity.class, gameIntent, 16).get();
        // The dashed outline lies on every piece's home in the picture.
        for (int i = 0; i < 16; i++) {
            Piece piece = piece(content(game).getChildAt(i));
            RectF bounds = new RectF();
            piece.path.computeBounds(bounds, true);
            // Each outline, taken in bitmap coordinates, must fall inside the piece's rect within
            // the picture.
            assertTrue(bounds + " in " + piece.rect, new RectF(piece.rect).contains(bounds));
        }

        TestSupport.click(list.findViewById(R.id.pingtu_iv_back));
        assertTrue(list.isFinishing());
    }

    @Test
    public void aPieceSnapsHomeWithinAFifthOfItsDiagonalAndTheLastOneFinishes() throws Exception {
        // commit writes the preference synchronously, so the 2x2 grid is in place before the
        // activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("lp_rows", "2").putString("lp_cols", "2").commit();
        CountingGame game = startGame(CountingGame.class, gameIntent(), 4).get();
        RelativeLayout content = content(game);

        View first = content.getChildAt(0);
        Piece piece = piece(first);
        int[] home = home(game, piece);
        // The snap distance is one fifth of the piece's diagonal. For a 100x75 piece the diagonal
        // is 125, so near = 23 and far = ceil(26.25) = 27, which lie on either side of the
        // threshold of 25.
        double diagonal = Math.hypot(piece.width, piece.height);
        int near = (int) (diagonal * 0.19), far = (int) Math.ceil(diagonal * 0.21);

        // Dropping the piece just past the threshold, to the right of its home, leaves it
        // unplaced.
        dragTo(content, first, home[0] + far, home[1]);
        assertFalse(piece.isDone);
        dragTo(content, first, home[0] + near, home[1]);
        assertTrue(piece.isDone);
        // A snapped piece has its left margin set exactly to its home, not left where it was
        // dropped.
        assertEquals(home[0], ((RelativeLayout.LayoutParams) first.getLayoutParams()).leftMargin);
        // Dragging a placed piece away again clears isDone, so the game must count completion
        // afresh.
        dragTo(content, first, home[0], home[1] + far);
        assertFalse(piece.isDone);

        // Every piece, including the one that was placed and then moved off, is dragged home. The
        // game should call done() only when the last piece is placed.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View view = content.getChildAt(i);
            int[] target = home(game, piece(view));
            dragTo(content, view, target[0], target[1]);
        }
        assertEquals(1, game.doneCalls);
    }

    @Test
    public void settingsChangeTheGridAndAnUnchangedReturnKeepsTheBoard() throws Exception {
        ActivityController<PuzzleGameActivity> controller = startGame(PuzzleGameActivity.class, gameIntent(), 16);
        PuzzleGameActivity game = controller.get();
        // The settings icon starts PuzzleGameSettingActivity. The test builds that activity itself
        // from the recorded intent.
        TestSupport.click(game.findViewById(R.id.iv_setting));
        Intent settingIntent = shadowOf(game).getNextStartedActivity();
        assertEquals(PuzzleGameSettingActivity.class.getName(), settingIntent.getComponent().getClassName());

        // The game is paused, as it would be while the settings screen covers it.
        controller.pause();
        PuzzleGameSettingActivity setting = Robolectric.buildActivity(PuzzleGameSettingActivity.class, settingIntent).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) setting.getFragmentManager().findFragmentById(R.id.pg_setting_fragment);
        ListPreference rows = (ListPreference) fragment.findPreference("lp_rows");
        assertEquals("4", rows.getValue());
        // Changing rows from the default 4 to 3 should give 3 x 4 = 12 pieces once the game
        // resumes.
        rows.setValue("3");
        TestSupport.click(setting.findViewById(R.id.iv_back));
        assertTrue(setting.isFinishing());
        controller.resume();
        awaitPieces(game, 12);

        // The first piece view is kept to check that a pause and resume with no setting changed
        // keeps the same board, even after the clock passes the 500 ms wait.
        View kept = content(game).getChildAt(0);
        controller.pause().resume();
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        TestSupport.idleUntil(() -> false, 300);
        assertSame(kept, content(game).getChildAt(0));
    }

    @Test
    public void aPictureNotShownWhenTheWaitEndsIsCutOnceShownAndOutlinedWhereItWasCut() throws Exception {
        PuzzleGameActivity game = Robolectric.buildActivity(PuzzleGameActivity.class, gameIntent()).setup().get();
        ImageView main = game.findViewById(R.id.iv_main);
        TestSupport.idleUntil(() -> main.getDrawable() != null, 5000);
        Bitmap loaded = ((BitmapDrawable) main.getDrawable()).getBitmap();
        // The drawable is cleared before the 500 ms wait ends, so when the timer fires there is no
        // picture to cut and no pieces are added.
        main.setImageDrawable(null);
        time.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        TestSupport.idleUntil(() -> false, 300);
        assertEquals(0, content(game).getChildCount());

        // Half the fitted size, so the pieces are cut from a copy scaled by 2.
        main.setImageBitmap(Bitmap.createScaledBitmap(loaded, loaded.getWidth() / 2, loaded.getHeight() / 2, true));
        time.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        // Showing a picture afterwards lets the next 500 ms wait cut it into the default 16
        // pieces.
        TestSupport.idleUntil(() -> content(game).getChildCount() == 16, 5000);
        Bitmap shown = ((BitmapDrawable) main.getDrawable()).getBitmap();
        for (int i = 0; i < 16; i++) {
            RectF bounds = new RectF();
            piece(content(game).getChildAt(i)).path.computeBounds(bounds, true);
            // Outlines must fit within the shown half-size bitmap, which shows they are drawn in
            // the coordinates of the picture actually displayed.
            assertTrue(bounds + " in " + shown.getWidth() + "x" + shown.getHeight(),
                    new RectF(0, 0, shown.getWidth(), shown.getHeight()).contains(bounds));
        }
    }

    private static Intent gameIntent() {
        // The assets_path extra chooses which picture the game loads.
        return new Intent(RuntimeEnvironment.getApplication(), PuzzleGameActivity.class)
                .putExtra("assets_path", "symerel/pintu/美食/1.png");
    }

    /**
     * Returns the controller rather than the activity, so tests can pause and resume the same game
     * later.
     */
    private <T extends PuzzleGameActivity> ActivityController<T> startGame(Class<T> type, Intent intent, int pieces)
            throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        awaitPieces(controller.get(), pieces);
        return controller;
    }

    /**
     * Waits for Glide's drawable, takes a copy of it, counts every child added to layout_content,
     * then advances the 500 ms wait and waits up to 5 s for the expected piece count.
     */
    private void awaitPieces(PuzzleGameActivity game, int pieces) throws InterruptedException {
        ImageView main = game.findViewById(R.id.iv_main);
        TestSupport.idleUntil(() -> main.getDrawable() != null, 5000);
        Bitmap loaded = ((BitmapDrawable) main.getDrawable()).getBitmap();
        Bitmap before = loaded.copy(Bitmap.Config.ARGB_8888, false);
        // A one-element array lets the anonymous listener change the count.
        int[] added = {0};
        // The listener is installed before the clock moves, so every piece view added afterwards
        // is counted.
        content(game).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Moves the test clock by exactly the game's wait, so the pending cut fires.
        time.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        TestSupport.idleUntil(() -> content(game).getChildCount() == pieces, 5000);
        assertEquals(pieces, content(game).getChildCount());
        // Only the last start cuts pieces: a new start disposes the timer of one that has not fired.
        assertEquals(pieces, added[0]);
        // The outline is drawn on a copy that ivMain shows; the bitmap Glide caches keeps no outline.
        assertTrue(loaded.sameAs(before));
        assertFalse(((BitmapDrawable) main.getDrawable()).getBitmap().sameAs(before));
    }

    private static RelativeLayout content(PuzzleGameActivity game) {
        return game.findViewById(R.id.layout_content);
    }

    private static Piece piece(View view) {
        return (Piece) view.getTag();
    }

    /** The piece's home margins: its place in the fitted picture, as the game computes it. */
    private static int[] home(PuzzleGameActivity game, Piece piece) {
        ImageView main = game.findViewById(R.id.iv_main);
        Bitmap bitmap = ((BitmapDrawable) main.getDrawable()).getBitmap();
        // Fit-centre scaling uses the smaller of the two ratios. For a 1080x1500 view and a
        // 540x600 bitmap, scale = min(2, 2.5) = 2, left = (1080 - 1080)/2 = 0 and top = (1500 -
        // 1200)/2 = 150.
        float scale = Math.min(main.getWidth() / (float) bitmap.getWidth(), main.getHeight() / (float) bitmap.getHeight());
        int left = (int) ((main.getWidth() - bitmap.getWidth() * scale) / 2f);
        int top = (int) ((main.getHeight() - bitmap.getHeight() * scale) / 2f);
        // A piece's home is its offset in the cut bitmap plus the image view's position plus the
        // letterbox gap around the fitted picture.
        return new int[]{piece.originReal.x + (int) main.getX() + left, piece.originReal.y + (int) main.getY() + top};
    }

    /**
     * Only the difference between the down and move positions matters. Touching at (0, 0) and
     * moving to (dx, dy) shifts the piece from its current margins to (left, top), and the up
     * event ends the drag there.
     */
    private static void dragTo(RelativeLayout content, View view, int left, int top) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int dx = left - params.leftMargin, dy = top - params.topMargin;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, dx, dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, dx, dy, 0));
    }
}
