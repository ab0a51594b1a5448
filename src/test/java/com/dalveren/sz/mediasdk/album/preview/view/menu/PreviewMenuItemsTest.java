/*
 * Feeds a PreviewViewModel holding a photo and a video to two preview menu views through a stub
 * PreviewPage. The page's dispatched actions and the model's tracked events are logged to one
 * list. The number view shows the video's position among the selected media and, when clicked,
 * dispatches a deselect. The sound view is shown for the video, unselected because its state is
 * muted, and hidden for the photo.
 */
package com.dalveren.sz.mediasdk.album.preview.view.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;

import com.dalveren.sz.mediasdk.album.preview.PreviewPage;
import com.dalveren.sz.mediasdk.album.preview.bean.PreviewSelectionState;
import com.dalveren.sz.mediasdk.album.preview.viewmodel.PreviewViewModel;
import com.dalveren.sz.mediasdk.media.MediaSelectionState;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The album preview's number badge and sound button, bound to a page and its view model. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PreviewMenuItemsTest {
    private final PreviewViewModel viewModel = new PreviewViewModel();
    private final List<String> actions = new ArrayList<>();
    private final PreviewPage page = new PreviewPage() {
        @Override
        public PreviewViewModel getViewModel() {
            return viewModel;
        }

        @Override
        public void dispatchAction(String action, Object... args) {
            actions.add(action + Arrays.toString(args));
        }
    };

    @Test
    public void numberFollowsTheSelectionOrderAndSoundTheMediaState() {
        Context context = RuntimeEnvironment.getApplication();
        SSZLocalMedia photo = new SSZLocalMedia("/a.jpg", "image/jpeg");
        SSZLocalMedia video = new SSZLocalMedia("/b.mp4", "video/mp4");
        viewModel.selectedMedia.addAll(Arrays.asList(photo, video));
        // Events share the actions list, so the final check also fixes their order against the
        // dispatched actions.
        viewModel.eventTracker = (event, values) -> actions.add(event + Arrays.toString(values));

        PreviewNumberView number = new PreviewNumberView(context, null, 0);
        number.setPreviewView(page);
        PreviewSelectionState state = new PreviewSelectionState();
        state.media = video;
        state.selected = true;
        number.updateSelection(state);
        // The video is second in selectedMedia, giving the 1-based position 2.
        assertEquals("2", number.getText().toString());
        // With state.selected true, the click dispatches ACTION_SELECT with false.
        number.performClick();

        MediaSelectionState muted = new MediaSelectionState();
        muted.soundEnabled = false;
        // Media states are keyed by path, here the video's "/b.mp4".
        viewModel.mediaStates.put("/b.mp4", muted);
        SoundIconView sound = new SoundIconView(context, null, 0);
        sound.setPreviewView(page);
        sound.updateSelection(state);
        assertEquals(View.VISIBLE, sound.getVisibility());
        assertFalse(sound.isSelected());

        state.media = photo;
        sound.updateSelection(state);
        assertEquals(View.GONE, sound.getVisibility());
        // Only one impression is logged, though the sound view was updated twice.
        assertEquals(Arrays.asList("ACTION_SELECT[false]", "ACTION_IMPRESSION_FUNCTION_BUTTON[sound]"), actions);
    }
}
