package com.dalveren.app.apm.ccms;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.luban.LuBanSDK;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Parses the "apm_config_android" store entry into JSON; null means no override, since missing,
 * blank and unparsable text all end up there.
 */
public final class ApmConfigParser implements Function0 {

    @Override
    public final Object invoke() {
        try {
            final String text =
                    ApmConfigStore.get(AppContextHolder.get().getContext())
                            .getString("apm_config_android", "");
            // Blank text is treated as absent rather than handed to the parser, where it would
            // throw.
            if (text != null && !StringsKt.isBlank(text)) {
                return new JSONObject(text);
            }
        } catch (Exception ex) {
            // Malformed JSON is logged and reported as null instead of propagating.
            LuBanSDK.log().e("LuBanMgr_LuBanCcmsDataConvert", "Parse apm_config_android failed", ex);
        }
        return null;
    }
}
