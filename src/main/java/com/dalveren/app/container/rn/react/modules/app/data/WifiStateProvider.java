package com.dalveren.app.container.rn.react.modules.app.data;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeProvider;
import com.dalveren.app.biz.stability.asm.binder.BinderHookGate;
import com.dalveren.app.biz.stability.asm.binder.BinderNetworkProxy;
import com.dalveren.app.infra.appcontext.AppContextHolder;

public class WifiStateProvider implements DataBridgeProvider {
    @Override
    public boolean accept(String s) {
        return "wifi".equals(s);
    }

    @Override
    public JsonObject get(String from) {
        ConnectivityManager connMgr = (ConnectivityManager) AppContextHolder.getInstance().getContext().getSystemService(
                "connectivity");
        // When the binder hook is enabled, the lookup goes through the proxy; otherwise it queries
        // ConnectivityManager directly.
        NetworkInfo networkInfo = BinderHookGate.isEnabled() ? BinderNetworkProxy.getInstance().getNetworkInfo(connMgr, ConnectivityManager.TYPE_WIFI) : connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        JsonObject json = new JsonObject();
        // Reports only whether the Wi-Fi network is connected, not whether it has internet access.
        json.addProperty("wifi", networkInfo != null && networkInfo.isConnected());
        return json;
    }
}
