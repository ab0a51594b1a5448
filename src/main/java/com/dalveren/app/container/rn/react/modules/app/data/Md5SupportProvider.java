package com.dalveren.app.container.rn.react.modules.app.data;

import com.google.gson.s;
import com.dalveren.addon.databridge.impl.DataBridgeProvider;

public class Md5SupportProvider implements DataBridgeProvider {
    @Override
    public boolean accept(String s) {
        return "isMD5ImageLoadingSupported".equals(s);
    }

    @Override
    public s get(String from) {
        s json = new s();
        // The answer is a constant true; the request body is ignored.
        json.q(Boolean.TRUE, "isMD5ImageLoadingSupported");
        return json;
    }
}
