/*
 * Wires the maintenance feature as lazily built singletons: a status store, a log store, the
 * dialog host, a broadcaster with an event-bus listener and a UI listener, the engine and the
 * provider. Each Lazy reaches its dependencies through the others' getValue, so the first access
 * to modeProvider builds the whole graph in dependency order, and later accesses reuse it.
 * register hands out the provider, and setApiUrl later swaps the verifier that the provider uses.
 */
package com.dalveren.app.maintenance.test;

import android.app.Activity;
import android.content.Context;

import com.dalveren.app.application.ShopeeAppComponent;
import com.dalveren.app.application.ShopeeAppComponentImpl;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.commonbiz.baseui.activity.stack.ActivityStackRegistry;
import com.dalveren.app.maintenance.IMaintenanceModeProvider;
import com.dalveren.app.maintenance.broadcast.MaintenanceBroadcaster;
import com.dalveren.app.maintenance.broadcast.MaintenanceBroadcasterImpl;
import com.dalveren.app.maintenance.broadcast.MaintenanceEventListener;
import com.dalveren.app.maintenance.broadcast.MaintenanceUiListener;
import com.dalveren.app.maintenance.engine.MaintenanceEngine;
import com.dalveren.app.maintenance.engine.MaintenanceEngineImpl;
import com.dalveren.app.maintenance.engine.MaintenanceOffState;
import com.dalveren.app.maintenance.engine.MaintenanceOnState;
import com.dalveren.app.maintenance.impl.MaintenanceModeProviderImpl;
import com.dalveren.app.maintenance.model.MaintenanceMode2;
import com.dalveren.app.maintenance.store.MaintenanceLogStore;
import com.dalveren.app.maintenance.store.MaintenanceSettingsStore;
import com.dalveren.app.maintenance.store.MaintenanceStatusStore;
import com.dalveren.app.maintenance.store.MaintenanceStore;
import com.dalveren.app.maintenance.toggle.FeatureToggle2;
import com.dalveren.app.maintenance.ui.MaintenanceDialog;
import com.dalveren.app.maintenance.ui.MaintenanceDialogHost;
import com.dalveren.app.maintenance.verify.DefaultUrlVerifier;
import com.dalveren.app.maintenance.verify.MaintenanceUrlVerifier;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.sdk.event.EventBus;

import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import okhttp3.OkHttpClient;

/**
 * Builds the maintenance objects once and registers the provider in the service router and the
 * application's appComponent. The API URL the verifier asks can be switched at run time: empty
 * means the app's base URL plus "api/v4/mntmode", "!" means the stored status.
 */
public final class MaintenanceRegistry {
  /**
   * This instance exists only to reach setApiUrl, the one method that is not static; the
   * constructor is private.
   */
  public static final MaintenanceRegistry INSTANCE = new MaintenanceRegistry();

  /** The toggle that gates maintenance; on unless switched off. */
  public static volatile FeatureToggle2 toggle = () -> true;

  /**
   * One bus for the whole process, handed to the broadcaster's event listener.
   */
  public static final EventBus eventBus = new EventBus();

  /**
   * One OkHttp client, built on first use; verifiers get client::getValue rather than the client,
   * so it is built only when a check first asks for it.
   */
  public static final Lazy<OkHttpClient> client = LazyKt.lazy(OkHttpClient::new);

  /**
   * Built from the application object on first use, so it must not be touched before that object
   * exists.
   */
  public static final Lazy<MaintenanceStatusStore> statusStore =
      LazyKt.lazy(() -> new MaintenanceSettingsStore(context()));

  /**
   * The same log store goes to the engine and to every verifier, so all their lines share one tag.
   */
  public static final Lazy<MaintenanceStore> logStore = LazyKt.lazy(MaintenanceLogStore::new);

  /**
   * One dialog host serves the UI listener, the engine and the provider, so all their show and
   * hide calls share its per-screen bookkeeping.
   */
  public static final Lazy<MaintenanceDialogHost> ui = LazyKt.lazy(MaintenanceDialog::new);

  public static final Lazy<MaintenanceBroadcaster> broadcaster =
      LazyKt.lazy(
          () -> {
            // Listener order matters: the event listener is added first, so on each broadcast the
            // bus hears the mode before the UI listener acts.
            MaintenanceBroadcaster b = new MaintenanceBroadcasterImpl();
            b.addListener(new MaintenanceEventListener(eventBus));
            b.addListener(
                new MaintenanceUiListener(
                    ui.getValue(),
                    () -> {
                      // Asked at each use, so the UI listener gets the activity on top at that
                      // moment, not the one current when the graph was built.
                      Activity activity = ActivityStackRegistry.INSTANCE.getCurrentActivity();
                      return activity;
                    },
                    () -> Unit.INSTANCE));
            return b;
          });

  /**
   * The stored state is applied inside the Lazy before the engine is returned, so no caller
   * reaching it through getValue finds it without a current state.
   */
  public static final Lazy<MaintenanceEngine> engine =
      LazyKt.lazy(
          () -> {
            // The single-thread executor is the engine's own thread; MaintenanceDialog posts to
            // the main thread whenever it is called from there.
            MaintenanceEngineImpl e =
                new MaintenanceEngineImpl(
                    statusStore.getValue(),
                    broadcaster.getValue(),
                    Executors.newSingleThreadExecutor(),
                    ui.getValue(),
                    new DefaultUrlVerifier(client::getValue, logStore.getValue()),
                    logStore.getValue());
            // Starts in the stored state, so a maintenance seen before a restart is kept.
            e.applyState(
                statusStore.getValue().getStatus() == MaintenanceMode2.ON
                    ? new MaintenanceOnState(e)
                    : new MaintenanceOffState(e));
            return e;
          });

  /**
   * The toggle is read through a lambda on every check, so assigning a new toggle later takes
   * effect without rebuilding the provider.
   */
  public static final Lazy<IMaintenanceModeProvider> modeProvider =
      LazyKt.lazy(
          () ->
              new MaintenanceModeProviderImpl(
                  () -> toggle.isEnabled(),
                  statusStore.getValue(),
                  broadcaster.getValue(),
                  engine.getValue(),
                  ui.getValue()));

  private MaintenanceRegistry() {
  }

  private static Context context() {
    return ShopeeApplication.get();
  }

  /** Registers the provider; the objects are built on the first lookup. */
  public static void register() {
    ServiceRouter.register(IMaintenanceModeProvider.class, (kotlin.jvm.functions.Function0<IMaintenanceModeProvider>) modeProvider::getValue);
    // Passing the provider to the app component calls getValue and so builds the whole graph now.
    // This happens only when the component is the concrete implementation; a null application or
    // any other component type skips it.
    ShopeeApplication app = ShopeeApplication.get();
    ShopeeAppComponent component = app == null ? null : app.appComponent;
    if (component instanceof ShopeeAppComponentImpl) {
      ((ShopeeAppComponentImpl) component).setMaintenanceManager(modeProvider.getValue());
    }
  }

  /** Points the verifier at url; "" selects the base URL's endpoint, "!" the stored status. */
  public void setApiUrl(String url) {
    IMaintenanceModeProvider provider = modeProvider.getValue();
    // url must not be null, because isEmpty is called on it before the "!" test.
    if (url.isEmpty()) {
      provider.setVerifier(new DefaultUrlVerifier(client::getValue, logStore.getValue()));
    } else if ("!".equals(url)) {
      provider.setVerifier(new MaintenanceStatusVerifier());
    } else {
      // Any other string is used as the endpoint just as given, with no check here.
      provider.setVerifier(new MaintenanceUrlVerifier(logStore.getValue(), client::getValue, url));
    }
  }
}
