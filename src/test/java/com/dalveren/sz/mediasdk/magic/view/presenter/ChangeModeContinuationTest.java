/*
 * Runs ChangeModeContinuation on completed bolts tasks whose result is an effect's load state.
 * Proxies stand in for the presenter's loader, view callback and listener. The loader proxy
 * answers getModelPath from the model's magicId, and every other call is logged, so the log shows
 * what the continuation applied and showed.
 */
package com.dalveren.sz.mediasdk.magic.view.presenter;

import static org.junit.Assert.assertEquals;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.magic.view.callback.MagicPanelViewCallback;
import com.dalveren.sz.mediasdk.magic.view.loader.MagicModelLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bolts.Task;

/** A mode change's load result: only a loaded effect (state 4) gets its path, is applied and has its tab shown. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChangeModeContinuationTest {
    private final List<String> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getName().equals("getModelPath")) {
                return "/effects/" + ((SSZMediaMagicModel) args[0]).magicId;
            }
            calls.add(method.getName() + Arrays.toString(args).replaceAll("SSZMediaMagicEffectEntity@\\w+", "effect"));
            return null;
        });
    }

    @Test
    public void onlyALoadedEffectIsAppliedWithItsPath() {
        MagicPanelPresenterImpl presenter = new MagicPanelPresenterImpl();
        presenter.magicManager = recorder(MagicModelLoader.class);
        presenter.viewCallback = recorder(MagicPanelViewCallback.class);
        presenter.listener = recorder(MagicPanelListener.class);
        SSZMediaMagicModel model = new SSZMediaMagicModel();
        model.magicId = "m1";
        SSZMediaMagicEffectEntity effect = new SSZMediaMagicEffectEntity(model, "tab1", 3);

        // State 2 leaves the path empty and triggers no logged call.
        new ChangeModeContinuation(effect, presenter).then(Task.forResult(2));
        assertEquals("", effect.getMagicPath());
        // State 4 sets the path to /effects/m1, from the model's magicId.
        new ChangeModeContinuation(effect, presenter).then(Task.forResult(4));

        assertEquals("/effects/m1", effect.getMagicPath());
        // The second of the two logged calls shows tab 3 titled tab1, both values taken from the
        // entity's constructor arguments.
        assertEquals(2, calls.size());
        assertEquals("showTab[3, tab1]", calls.get(1));
    }
}
