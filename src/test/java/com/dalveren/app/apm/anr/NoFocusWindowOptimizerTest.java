package com.dalveren.app.apm.anr;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NoFocusWindowOptimizerTest {

    @Test
    public void homeDelayComesFromTheLinkElseFiveSecondsWithoutConfig() {
        Activity activity = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("anr_opt_deeplink_home_delay", 1200L)).get();
        assertEquals(1200L, NoFocusWindowOptimizer.INSTANCE.getHomeDelay(activity));
        Activity plain = Robolectric.buildActivity(Activity.class).get();
        assertEquals(5000L, NoFocusWindowOptimizer.INSTANCE.getHomeDelay(plain));
    }

    @Test
    public void decorContentIsHiddenAndShownAgainAfterTheHomeDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        NoFocusWindowOptimizer.INSTANCE.hideDecorContent(activity);
        assertEquals(View.GONE, content.getVisibility());
        new HomeDelayRunnable(activity, 0L).run();
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
