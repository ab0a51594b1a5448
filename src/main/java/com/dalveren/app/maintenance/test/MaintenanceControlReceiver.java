package com.dalveren.app.maintenance.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalveren.app.apm.ApmTaskHelper;
import com.dalveren.app.maintenance.IMaintenanceModeProvider;
import com.dalveren.app.maintenance.model.MaintenanceMode;
import com.dalveren.monitor.trace.TraceMonitor;

import org.jetbrains.annotations.NotNull;

/**
 * Applies control extras from a broadcast: a task-schedule toggle, the API URL and a maintenance
 * mode. Extras that are missing or out of range are ignored.
 */
public final class MaintenanceControlReceiver extends BroadcastReceiver {

  @NotNull
  public static final MaintenanceControlReceiver INSTANCE = new MaintenanceControlReceiver();
  /**
   * Index 0 is an empty URL, so preset 0 sets the API URL to the empty string.
   */
  @NotNull
  public static final String[] PRESET_URLS = {
    "",
    "https://test.store-sg.example/api/v4/mntmode",
    "https://test.store-id.example/api/v4/mntmode",
    "!"
  };

  @Override
  public void onReceive(Context context, Intent data) {
    TraceMonitor.start("onReceive", "com/dalveren/app/maintenance/test/ControlIntent", "broadcast");

    if (data != null) {
      if (data.hasExtra("task_schedule_service")) {
        boolean enable = data.getBooleanExtra("task_schedule_service", false);
        ApmTaskHelper.getTaskManager()
            .setBoolean(enable, "app_performance.task_schedule_service");
      }

      // api url
      String api = data.getStringExtra("api");
      if (api == null) {
        api = "";
      }

      // An explicit "api" extra wins over "preset"; the preset is read only when "api" is absent
      // or empty.
      if (api.length() > 0) {
        MaintenanceRegistry.INSTANCE.setApiUrl(api);
      } else {
        int preset = data.getIntExtra("preset", -1);

        // The bounds check keeps a bad preset index from throwing; -1, the default, skips it.
        if (preset >= 0 && preset < PRESET_URLS.length) {
          MaintenanceRegistry.INSTANCE.setApiUrl(PRESET_URLS[preset]);
        }
      }

      // switch maintenance mode if requested
      int event = data.getIntExtra("event", -1);
      MaintenanceMode[] modes = MaintenanceMode.values();
      // The event is an ordinal into MaintenanceMode.values(), so reordering that enum changes
      // what each event number selects.
      if (event >= 0 && event < modes.length) {
        ((IMaintenanceModeProvider) MaintenanceRegistry.modeProvider.getValue())
            .reportReason(modes[event]);
      }
    }

    TraceMonitor.end("onReceive", "com/dalveren/app/maintenance/test/ControlIntent", "broadcast");
  }
}
