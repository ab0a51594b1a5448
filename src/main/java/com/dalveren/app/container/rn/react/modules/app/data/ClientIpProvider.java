package com.dalveren.app.container.rn.react.modules.app.data;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeProvider;
import com.dalveren.app.infra.appcontext.AppContextHolder;

public class ClientIpProvider implements DataBridgeProvider {
    @Override
    public boolean accept(String s) {
        return "clientIp".equals(s);
    }

    @Override
    public JsonObject get(String from) {
        // Reports only the Wi-Fi interface address, so on cellular the value may not be a real
        // client IP.
        WifiManager wm = (WifiManager) AppContextHolder.getInstance().getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        JsonObject json = new JsonObject();
        WifiInfo connectionInfo = wm.getConnectionInfo();
        // With no connection info, the result is an empty object that has no clientIp field.
        if (connectionInfo != null) {
            String ip = Formatter.formatIpAddress(connectionInfo.getIpAddress());
            json.addProperty("clientIp", ip);
        }
        return json;
    }
}
