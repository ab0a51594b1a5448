/*
 * Feeds an effect's custom event codes into the dispatcher on a real capture fragment and watches
 * what reaches the camera event listener. The listener is a proxy that logs method names. It is
 * shared by the tool panel's button helper and the clear-task runnable. CameraDataManager holds
 * the camera side, which the dispatcher reads and changes. Each test builds a fresh page before
 * dispatching.
 */
package com.dalveren.sz.mediasdk.camera.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.spmgaar.spmgparam.SPMGIntParameter;
import com.dalveren.spmgaar.spmgparam.SPMGParameterObj;
import com.dalveren.spmgaar.spmgparam.SPMGParameterType;
import com.dalveren.sz.mediasdk.camera.ClearTaskRunnable;
import com.dalveren.sz.mediasdk.camera.inter.SSZCameraEventListener;
import com.dalveren.sz.mediasdk.data.CameraDataManager;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.mediatake.MediaTakeCustomEventListener;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraBtnHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** An MMC effect's custom events on the capture page: 0 sets the camera side (as the action reads it, 0 is the front), 10 starts and 11 ends a recording. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SSZMMCCustomEventDispatcherTest {
    /**
     * Names of the listener methods called, in call order. The proxy returns null for every call.
     */
    private final List<String> recordingLayer = new ArrayList<>();
    private final SSZCameraEventListener cameraEvents = (SSZCameraEventListener) Proxy.newProxyInstance(
            SSZCameraEventListener.class.getClassLoader(), new Class<?>[]{SSZCameraEventListener.class},
            (proxy, method, args) -> recordingLayer.add(method.getName()) ? null : null);
    private final CameraDataManager cameraData = new CameraDataManager();

    /**
     * commitNow attaches the fragment to a running activity before the dispatcher acts on it. The
     * fragment's tool panel forwards camera actions to the recording proxy.
     */
    private SSZMMCCustomEventDispatcher capturePage() {
        SSZMediaTakeFragment fragment = new SSZMediaTakeFragment();
        fragment.toolPanel = new SSZMediaToolPanel(new CameraBtnHelper(cameraEvents));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "take").commitNow();
        return new SSZMMCCustomEventDispatcher(new MediaTakeCustomEventListener(fragment), cameraData,
                new ClearTaskRunnable(cameraEvents, cameraData));
    }

    /**
     * Wraps one int under the CameraType key, the parameter that event 0 reads.
     */
    private static SPMGParameterObj cameraType(int value) {
        return new SPMGParameterObj(Map.<String, SPMGParameterType>of("CameraType", new SPMGIntParameter(value)));
    }

    @Test
    public void theEffectsEventsStartAndEndARecordingOnTheCapturePage() {
        SSZMMCCustomEventDispatcher dispatcher = capturePage();

        // Code 4 leaves no trace in the listener, so only the start and the stop are logged.
        dispatcher.dispatch(10, null, null);
        dispatcher.dispatch(11, null, null);
        dispatcher.dispatch(4, null, null);

        assertEquals(List.of("onStartRecord", "onStopRecord"), recordingLayer);
    }

    @Test
    public void aCameraTypeOfZeroKeepsTheFrontCameraAndAnyOtherTurnsToTheBack() {
        SSZMMCCustomEventDispatcher dispatcher = capturePage();
        // Starting on the front camera makes a switch visible both as a listener call and as a
        // changed flag.
        cameraData.frontCamera = true;

        // A CameraType of 0, or no CameraType at all, keeps the front camera and calls nothing.
        dispatcher.dispatch(0, cameraType(0), null);
        dispatcher.dispatch(0, new SPMGParameterObj(Map.of()), null);
        assertEquals(List.of(), recordingLayer);
        assertTrue(cameraData.isFrontCamera());

        // Type 1 turns to the back camera. Type 2 asks for the back again, which is already set,
        // so switchCamera is logged only once.
        dispatcher.dispatch(0, cameraType(1), null);
        dispatcher.dispatch(0, cameraType(2), null);
        assertEquals(List.of("switchCamera"), recordingLayer);
        assertFalse(cameraData.isFrontCamera());
    }
}
