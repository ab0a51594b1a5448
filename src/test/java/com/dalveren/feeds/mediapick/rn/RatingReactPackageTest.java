package com.dalveren.feeds.mediapick.rn;

import static com.dalveren.addon.common.AddonTestSupport.module;
import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.app.container.rn.react.ContainerReactPackages;
import com.dalveren.feeds.mediapick.RatingSupportHolder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.ArrayList;
import java.util.List;

/** The rating feature's modules in the host's package list after the app's start. */
@RunWith(RobolectricTestRunner.class)
public class RatingReactPackageTest {

    @Test
    public void mediaPlayerModuleTakesAndGivesBackTheAudioFocus() {
        // The holder keeps the first application it saw; each test has its own.
        RatingSupportHolder.instance = null;
        RatingSupportHolder.appContext = null;
        ReactApplicationContext context = stockContext(null);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : ContainerReactPackages.reactPackages()) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        MediaPlayerModule player = module(modules, "MediaPlayerModule");
        ShadowAudioManager audio = shadowOf((AudioManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.AUDIO_SERVICE));

        player.focusGain(new TestPromise());
        AudioFocusRequest request = audio.getLastAudioFocusRequest().audioFocusRequest;
        assertNotNull(request);
        player.focusLoss(new TestPromise());
        assertSame(request, audio.getLastAbandonedAudioFocusRequest());
    }
}
