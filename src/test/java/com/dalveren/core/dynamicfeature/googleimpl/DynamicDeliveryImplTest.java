/*
 * Checks DynamicDeliveryImpl through DynamicDeliveryHolder and SplitInstallFailureListener. With
 * the implementation set as the holder's static instance, the holder hands out Play split-install
 * clients and returns one shared feature manager on every call. The listener turns each failure
 * into a GlobalSplitInstallException for its callback. A SplitInstallException keeps its error
 * code and becomes the cause; any other throwable gets -100 with its message and no cause; a null
 * failure is dropped.
 */
package com.dalveren.core.dynamicfeature.googleimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder;
import com.dalveren.core.dynamicdelivery.globalsplitinstall.GlobalSplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Split install through Play's feature delivery: the clients it makes and how its failures are told. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDeliveryImplTest {

    @Test
    public void holderHandsOutPlayClientsAndFailuresKeepPlayCodesElseMinus100() {
        // The instance is set before the holder is created and used.
        DynamicDeliveryHolder.instance = new DynamicDeliveryImpl();
        DynamicDeliveryHolder holder = new DynamicDeliveryHolder();
        assertTrue(holder.createSplitInstallClient(RuntimeEnvironment.getApplication()) instanceof GoogleSplitInstallClient);
        assertSame(holder.getFeatureManager(), holder.getFeatureManager());

        List<GlobalSplitInstallException> failures = new ArrayList<>();
        SplitInstallFailureListener listener = new SplitInstallFailureListener(failures::add);
        SplitInstallException play = new SplitInstallException(-6);
        listener.onFailure(play);
        listener.onFailure(new IllegalStateException("no network"));
        // A null failure reports nothing, which is why three calls give only two recorded
        // failures.
        listener.onFailure(null);

        assertEquals(2, failures.size());
        assertEquals(-6, failures.get(0).getErrorCode());
        assertSame(play, failures.get(0).getCause());
        assertEquals(-100, failures.get(1).getErrorCode());
        assertEquals("no network", failures.get(1).getMessage());
        assertNull(failures.get(1).getCause());
    }
}
