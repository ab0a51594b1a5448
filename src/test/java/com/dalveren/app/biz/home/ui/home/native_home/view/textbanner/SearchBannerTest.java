/*
 * Drives the home search bar's TextBanner through the home screen. showSearchHints fills it with
 * Prefill hints, and advancing the main looper by banner.delayTime moves it one hint on. The first
 * test follows the wrap from the last hint back to the first and checks the colour the second hint
 * carries. The second test hides and shows the banner and checks that it still advances.
 */
package com.dalveren.app.biz.home.ui.home.native_home.view.textbanner;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.biz.home.api.prefill.Prefill;
import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.ixtefen.reactpush.usage.ShadowMMKV.class)
public class SearchBannerTest {

    @Test
    public void theHomeSearchBarTurnsThroughItsHintsAndStartsOverAfterTheLast() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // The third Prefill argument is a colour string: "#123456" ends up on the hint's view as
        // the opaque colour 0xff123456.
        home.nativeHomeView.showSearchHints(List.of(new Prefill("shoes", null, null, null), new Prefill("bags", null, "#123456", "medium")));
        TextBanner banner = home.nativeHomeView.getSearchBanner();
        assertEquals("shoes", ((TextView) banner.currentView).getText().toString());

        // Idling for exactly one delay turns the banner once. The new hint sits in nextView, while
        // currentPosition already reads 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(banner.delayTime));
        assertEquals(1, banner.getCurrentPosition());
        TextView shown = (TextView) banner.nextView;
        assertEquals("bags", shown.getText().toString());
        assertEquals(0xff123456, shown.getCurrentTextColor());

        // One more delay goes past the last of the two hints and wraps the position to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(banner.delayTime));
        assertEquals(0, banner.getCurrentPosition());
        assertEquals("shoes", ((TextView) banner.currentView).getText().toString());
    }

    @Test
    public void theHintsTurnAgainOnceTheHiddenSearchBarShowsAgain() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        home.nativeHomeView.showSearchHints(List.of(new Prefill("shoes", null, null, null), new Prefill("bags", null, null, null)));
        TextBanner banner = home.nativeHomeView.getSearchBanner();
        // After going GONE and back to VISIBLE, a single delay still moves the position from 0 to
        // 1.
        banner.setVisibility(View.GONE);
        banner.setVisibility(View.VISIBLE);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(banner.delayTime));
        assertEquals(1, banner.getCurrentPosition());
    }
}
