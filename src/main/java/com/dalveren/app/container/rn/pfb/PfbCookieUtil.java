package com.dalveren.app.container.rn.pfb;

import java.util.Collections;

import okhttp3.Cookie;

import com.dalveren.app.apm.ApmUtil;
import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.network.api.NetworkApi;
import com.dalveren.app.network.api.NetworkConfig;

/** 清除 PFB 静态资源 cookie 与 RN 服务器连接设置 */
public final class PfbCookieUtil {

    public static final void clearPfbCookie() {
        // Nothing is cleared when APM is enabled or the supportPFBManagement feature is on.
        if (ApmUtil.isEnabled()
                || AppContext.getInstance().getFeatureToggleManager().isEnabled("supportPFBManagement")) {
            return;
        }
        // A cookie with the same domain and name but an empty value replaces the stored one.
        Cookie cookie = new Cookie.Builder()
                .domain(AppContextHolder.get().getAppConfig().getRnPfbUrlDomain())
                .name("SPC_PFB_RN_STATIC")
                .value("")
                .build();
        NetworkConfig config = NetworkApi.getNetworkConfig();
        // With no network config the cookie step is skipped, but the server connection is still
        // reset.
        if (config != null) {
            config.saveCookies(Collections.singletonList(cookie));
        }
        AppContext.getInstance().getSettings().setRNServerConnection("");
    }
}
