/*
 * Drives the review provider through its result callback: every call appends one ReviewStatus to
 * answers, and each test compares the whole list in call order. setUp takes the provider class the
 * bridges register and casts it to the addon's interface. It also resets the session count and
 * both trigger timestamps, so every test starts with the session quota and the display intervals
 * unused.
 */
package com.dalveren.app.inappreview;

import android.app.Activity;

import com.dalveren.addon.inappreview.InAppReviewAddon;
import com.dalveren.addon.inappreview.InAppReviewProvider;
import com.dalveren.addon.inappreview.proto.ReviewStatus;
import com.dalveren.addon.inappreview.proto.ReviewType;
import com.dalveren.app.inappreview.addon.InAppReviewCompleteListener;
import com.google.android.gms.tasks.Tasks;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class InAppReviewAddonTest {

    /**
     * Holds results in the order the callbacks arrived, which is what the assertions compare.
     */
    private final List<ReviewStatus> answers = new ArrayList<>();
    /**
     * A Java lambda passed where Kotlin expects a function returning Unit must return
     * Unit.INSTANCE.
     */
    private final Function1<ReviewStatus, Unit> answer = status -> {
        answers.add(status);
        return Unit.INSTANCE;
    };
    private InAppReviewProvider provider;

    @Before
    public void setUp() {
        // The provider the bridges' addon registrar registers under the addon's key.
        InAppReviewAddon registered = new com.dalveren.app.bridges.common.addons.InAppReviewProvider();
        // The cast throws ClassCastException if the registered class stops implementing the
        // addon's provider interface.
        provider = (InAppReviewProvider) registered;
        // Session count and last trigger times persist between tests (MMKV is shadowed), so they
        // are zeroed here.
        ReviewStateHolder.setSessionReviewCount(0);
        ReviewTriggerStore store = ReviewStateHolder.getTriggerStore().getValue();
        store.getLastTriggerType1().setValue(0L);
        store.getLastTriggerType2().setValue(0L);
    }

    @Test
    public void promptIsShownOncePerSessionThenWaitsForItsInterval() {
        provider.buildReviewPrompt(ReviewType.INSERTED_COMPONENT, "s1", true, false, answer);
        // Same session right after a success: the second prompt gets SESSION_QUOTA_EXCEEDED.
        provider.buildReviewPrompt(ReviewType.INSERTED_COMPONENT, "s1", true, false, answer);
        // Resetting the count clears the quota but not the type's last trigger time set by the
        // first success, so the next prompt gets RATING_DISPLAY_INTERVAL.
        ReviewStateHolder.setSessionReviewCount(0);
        provider.buildReviewPrompt(ReviewType.INSERTED_COMPONENT, "s2", true, false, answer);
        // Another type has its own interval; a pre-qualification check ignores quota and interval.
        provider.checkReviewEligibility(ReviewType.RN_POPUP, false, answer);
        provider.buildReviewPrompt(ReviewType.INSERTED_COMPONENT, "s2", true, true, answer);

        assertEquals(List.of(ReviewStatus.SUCCESS, ReviewStatus.SESSION_QUOTA_EXCEEDED,
                ReviewStatus.RATING_DISPLAY_INTERVAL, ReviewStatus.SUCCESS, ReviewStatus.SUCCESS), answers);
    }

    @Test
    public void invalidRequestsAndOldVersionsAreRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null second argument makes the RN_POPUP prompt INVALID_REQUEST, just as the UNKNOWN
        // type does in the next two calls.
        provider.buildReviewPrompt(ReviewType.RN_POPUP, null, true, false, answer);
        provider.checkReviewEligibility(ReviewType.UNKNOWN, false, answer);
        provider.requestReview(activity, ReviewType.UNKNOWN, null, answer);
        // The popup needs app version 5.71.0; this build is older.
        provider.requestReview(activity, ReviewType.RN_POPUP, null, answer);
        assertEquals(List.of(ReviewStatus.INVALID_REQUEST, ReviewStatus.INVALID_REQUEST,
                ReviewStatus.INVALID_REQUEST, ReviewStatus.BRIDGE_CALL_ERROR), answers);
    }

    @Test
    public void failedPlayReviewRequestFailsTheCall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener is handed an already failed task, so onComplete reports BRIDGE_CALL_ERROR
        // through answer at once.
        new InAppReviewCompleteListener(new WeakReference<>(activity),
                (com.dalveren.app.inappreview.addon.InAppReviewAddon) provider, "s3", answer)
                .onComplete(Tasks.forException(new IllegalStateException("no Play services")));
        assertEquals(List.of(ReviewStatus.BRIDGE_CALL_ERROR), answers);
    }
}
