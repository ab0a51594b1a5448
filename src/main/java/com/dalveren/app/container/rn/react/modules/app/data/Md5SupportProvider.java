package com.dalveren.app.container.rn.react.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeProvider;

public class Md5SupportProvider implements DataBridgeProvider {
    @Override
    public boolean accept(String s) {
        return "isMD5ImageLoadingSupported".equals(s);
    }

    @Override
    public JsonObject get(String from) {
        JsonObject json = new JsonObject();
        // The answer is a constant true; the request body is ignored.
        json.addProperty("isMD5ImageLoadingSupported", Boolean.TRUE);
        return json;
    }
}
