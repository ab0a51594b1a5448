package com.dalveren.shpssdk;

import android.annotation.TargetApi;
import android.app.ZygotePreload;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.dalveren.shpssdk.crypto.StringCodec;

import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(29)
public class ZygotePreloader implements ZygotePreload {
  private static final AtomicBoolean PRELOAD_STARTED = new AtomicBoolean(false);

  // Loads an optional companion preloader class and hands the preload call on to it.
  private static void preloadPeer(ApplicationInfo applicationInfo) {
    // A null or empty decoded name means no peer is configured, so nothing is loaded.
    String peerScm = StringCodec.decodeXorHex("16181A58041D1807121059041E070604131C1716191D", "uwwvwuwww");
    if (peerScm == null || peerScm.length() == 0) {
      return;
    }
    String peerClassName = new StringBuilder(peerScm).append(StringCodec.decodeXorHex("5B0103010300000000", "uvuwuuuww")).toString();
    // Skips a peer that resolves to this class, which would otherwise run this preload a second
    // time.
    if (ZygotePreloader.class.getName().equals(peerClassName)) {
      return;
    }
    try {
      // The class is initialized here, so its static initializers run in the preload process.
      Class<?> peerClass = Class.forName(peerClassName, true, ZygotePreloader.class.getClassLoader());
      // Only subclasses of the plugin base type are instantiated; any other class found under the
      // name is ignored.
      if (!PluginBase.getBaseClass().isAssignableFrom(peerClass)) {
        return;
      }
      Object instance = peerClass.getConstructor().newInstance();
      PluginInstaller.install(PluginAdapter.adapt(instance), applicationInfo);
    } catch (ClassNotFoundException ignored) {
    } catch (Throwable error) {
      error.printStackTrace();
    }
  }

  private static void preloadSelf(ApplicationInfo applicationInfo) {
    try {
      // If the library fails to load, the native preload call is skipped, since it cannot succeed.
      System.loadLibrary(StringCodec.decodeXorHex("041D050504131E", "wuuvwwuuw"));
    } catch (Throwable error) {
      error.printStackTrace();
      return;
    }
    try {
      SdkNativeBridge.preload(applicationInfo.uid, Build.TYPE);
    } catch (Throwable error) {
      error.printStackTrace();
    }
  }

  @Override
  public void doPreload(ApplicationInfo applicationInfo) {
    // A null argument returns without setting the flag, so a later call with real info can still
    // preload.
    if (applicationInfo == null) {
      return;
    }
    // Only the first call does the work, even under concurrent calls; self runs before peer.
    if (PRELOAD_STARTED.compareAndSet(false, true)) {
      preloadSelf(applicationInfo);
      preloadPeer(applicationInfo);
    }
  }
}
