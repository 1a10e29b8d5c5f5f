package com.weltario.pingtu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.weltario.pingtu.activity.MainActivity;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher shows the home screen. README's start command runs this test. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Started before the test and stopped after it, so the activity's network calls have something
     * to answer them.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void launcherShowsHomeScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner banner = activity.findViewById(R.id.ad_banner);
        // idleUntil returns quietly once 5000 ms pass, so a banner that never loads shows up as
        // failing assertions below rather than as a timeout.
        TestSupport.idleUntil(() -> banner.getAdapter() != null, 5000);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.frag_index_iv_headImg).getVisibility());
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.frag_index_iv_headImg)).getDrawable());
        int[] entries = {R.id.layout_ren, R.id.layout_chong, R.id.layout_mei, R.id.layout_chang};
        for (int id : entries) {
            assertTrue(((TextView) activity.findViewById(id)).getText().length() > 0);
        }
        assertEquals(2, banner.getRealCount());
        System.out.println("Home screen shown: head image, four category entries, " + banner.getRealCount() + " banner ads");
    }
}
