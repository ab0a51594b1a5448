/*
 * Drives RrFeedbackCardCallback.showOperateFeedbackCard directly with four buttons against one
 * message, and checks through a RecordingNavigator which buttons open their link. An active button
 * opens its link with the message id substituted and a greyed-out one opens nothing. A blank link
 * is still opened, and once the message is marked isSubAccountBizCard nothing opens.
 */
package com.dalveren.plugins.chat.returnrefund.callback;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalveren.plugins.chat.RecordingNavigator;
import com.dalveren.protocol.shop.ChatMessageButton;
import com.dalveren.protocol.shop.ChatRROperateFeedbackCardInfo;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.chat.ChatMessage2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RrFeedbackCardCallbackTest {
    private final RecordingNavigator navigator = new RecordingNavigator();

    @After
    public void tearDown() {
        ShopeeSdk.getInstance().setNavigator(null);
    }

    /**
     * Every button has id 1 and the text "Done"; only the greyed-out flag and the link vary.
     */
    private static ChatMessageButton button(boolean greyedOut, String link) {
        return new ChatMessageButton(1, new ChatTextInfo.Builder().text("Done").build(), greyedOut,
                new ChatMessageButton.LandingPageUrl(link));
    }

    @Test
    public void aButtonOpensItsLinkWithTheMessageIdUnlessGreyedOutOrTappedByASubAccount() {
        ShopeeSdk.getInstance().setNavigator(navigator);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatMessage2 message = new ChatMessage2();
        message.messageId = 42L;
        // The same empty info goes to every call, so the outcomes differ only by button and
        // message flags.
        ChatRROperateFeedbackCardInfo info = new ChatRROperateFeedbackCardInfo();
        OperateFeedbackCardCallback callback = new RrFeedbackCardCallback();

        callback.showOperateFeedbackCard(activity, message, info, button(false, "app://rr?msg=MSG_ID_PLACEHOLDER"), null);
        callback.showOperateFeedbackCard(activity, message, info, button(true, "app://greyed"), null);
        // Unlike the entrance card's, a blank link is followed.
        callback.showOperateFeedbackCard(activity, message, info, button(false, ""), null);
        message.isSubAccountBizCard = true;
        // Flipped after the other three calls, so only this last button is affected.
        callback.showOperateFeedbackCard(activity, message, info, button(false, "app://sub"), null);

        assertEquals(Arrays.asList("app://rr?msg=42 null", " null"), navigator.opened);
    }
}
