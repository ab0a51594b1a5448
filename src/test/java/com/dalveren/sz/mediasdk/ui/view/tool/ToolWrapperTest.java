/*
 * Checks that a tool panel routes effects through a ToolWrapper by its camera view's current type,
 * that a ToolWrapper passes flash toggles to the camera view, and that a wrapper with no views
 * falls back to defaults. The camera view is a dynamic proxy that answers from the currentType and
 * flashOn fields, so a test changes the type by assigning the field between calls.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.mediasdk.magic.MagicEffectHolder;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.CameraToolView;

import org.junit.Test;

import java.lang.reflect.Proxy;

/** A capture tool panel keeps one effect for video and one for the other capture types, by its camera view's type. */
public class ToolWrapperTest {
    /**
     * The proxy reads this on every getCurrentType call, so assigning it changes which effect slot
     * the panel uses next.
     */
    private String currentType = "video";
    private boolean flashOn;

    /**
     * Answers toggleFlash by flipping flashOn and returning the new value, getCurrentType with
     * currentType, and every other method with null.
     */
    private final CameraToolView camera = (CameraToolView) Proxy.newProxyInstance(CameraToolView.class.getClassLoader(),
            new Class<?>[]{CameraToolView.class},
            (proxy, method, args) -> method.getName().equals("toggleFlash") ? (flashOn = !flashOn)
                    : method.getName().equals("getCurrentType") ? currentType : null);

    private final BaseToolView panel = new BaseToolView() {
        @Override
        public boolean isShowing() {
            return true;
        }
    };

    @Test
    public void anEffectGoesToTheSlotOfTheCameraViewsCurrentType() {
        // Before a wrapper is set, the panel keeps no effect, so the effect set here is not
        // returned later.
        MagicEffectHolder dropped = new MagicEffectHolder(null);
        panel.setEffect(dropped);
        assertNull(panel.getActiveEffect());

        panel.setToolWrapper(new ToolWrapper(camera, null));
        MagicEffectHolder video = new MagicEffectHolder(null);
        MagicEffectHolder photo = new MagicEffectHolder(null);
        panel.setEffect(video);
        // With the type now photo, the next effect goes to the other slot; switching back to video
        // then reads the first effect, so the slot is chosen again on every read.
        currentType = "photo";
        panel.setEffect(photo);

        assertSame(photo, panel.getActiveEffect());
        currentType = "video";
        assertSame(video, panel.getActiveEffect());
    }

    @Test
    public void aFlashToggleTurnsTheCamerasFlashOn() {
        // flashOn starts false, so one flip through the proxy makes both the returned value and
        // the field true.
        assertTrue(new ToolWrapper(camera, null).toggleFlash(true));
        assertTrue(flashOn);
    }

    @Test
    public void aWrapperWithoutViewsAnswersItsDefaults() {
        // With both views null, every query returns a default value instead of failing.
        ToolWrapper empty = new ToolWrapper(null, null);
        assertEquals("", empty.getCurrentType());
        assertEquals(0, empty.getZoomLevel());
        assertFalse(empty.isReady());
        assertNull(empty.getItemView(0, 0));
    }
}
