/*
 * Checks how NoFocusWindowOptimizer delays the home screen when it is opened under a link. The
 * delay comes from the launching intent's anr_opt_deeplink_home_delay extra, or is 5000 ms without
 * it. When anr_opt_deeplink_set_home_gone is set, HomeActivity_ starts with its content gone and
 * shows it once that delay has passed on the main looper.
 */
package com.dalveren.app.apm.anr;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.ui.home.HomeActivity_;

import java.util.concurrent.TimeUnit;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.ixtefen.reactpush.usage.ShadowMMKV.class)
public class NoFocusWindowOptimizerTest {

    @Test
    public void homeDelayComesFromTheLinkElseFiveSecondsWithoutConfig() {
        Activity activity = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("anr_opt_deeplink_home_delay", 1200L)).get();
        assertEquals(1200L, NoFocusWindowOptimizer.INSTANCE.getHomeDelay(activity));
        Activity plain = Robolectric.buildActivity(Activity.class).get();
        // There is no extra here and no config in a fresh test store, so the 5000 ms default
        // applies.
        assertEquals(5000L, NoFocusWindowOptimizer.INSTANCE.getHomeDelay(plain));
    }

    @Test
    public void homeOpenedUnderALinkHidesItsContentUntilTheHomeDelayHasPassed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity_.class)
                .putExtra("anr_opt_deeplink_set_home_gone", true)
                .putExtra("anr_opt_deeplink_home_delay", 1200L);
        Activity home = Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
        // The decor view's first child is the content whose visibility the optimizer switches.
        View content = ((ViewGroup) home.getWindow().getDecorView()).getChildAt(0);
        assertEquals(View.GONE, content.getVisibility());
        // 1100 ms is short of the 1200 ms delay, so the content is still gone. The next 100 ms
        // brings the total to exactly 1200, and the content must then be visible.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, content.getVisibility());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, content.getVisibility());

        // Without the extras, the home screen shows its content at once.
        Activity plain = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        assertEquals(View.VISIBLE, ((ViewGroup) plain.getWindow().getDecorView()).getChildAt(0).getVisibility());
    }
}
