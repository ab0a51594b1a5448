package com.dalveren.app.apm;

import com.dalveren.app.remoteconfig.ccms.CcmsEventListener;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.ILuBanLog;

import java.util.List;

public final class LubanCcmsUpdateListener implements CcmsEventListener {
    @Override
    public void onModuleUpdate(String moduleName, List<String> updatedKeys) {
        ILuBanLog log = LuBanSDK.log();
        if (log.isDebug()) {
            log.d("LuBanMgr", "ccms2 luban ccms update, moduleName: " + moduleName + ", node-count:" + updatedKeys.size());
        } else if (!log.isLogOpt()) {
            updatedKeys.size();
        }
        LuBanMgr.INSTANCE.updateCcms();
    }
}
