package com.dalveren.app.biz.noti.impl.ui.config;

import android.view.View;
import android.widget.Toast;

import com.dalveren.app.biz.noti.impl.service.NotiServiceRegistry;
import com.dalveren.app.commonbiz.baseutils.util.ProcessRestarter;

/**
 * Clears the ringtone config and restarts the app so the change takes effect.
 */
public final class ClearRingtoneConfigClickListener implements View.OnClickListener {
    public final NotiFzSectionBinder host;

    @Override
    public final void onClick(View view) {
        // Setting the last update time to -1 marks the config as never updated.
        NotiServiceRegistry.get().ringtoneConfigStore().setLastUpdateTime(-1);
        // The toast is shown before the restart.
        Toast.makeText(this.host.getActivity(), "Ringtone Config Cleared. Restarting app\u2026", Toast.LENGTH_SHORT).show();
        ProcessRestarter.restartApp(false);
    }

    public ClearRingtoneConfigClickListener(NotiFzSectionBinder host) {
        this.host = host;
    }
}
