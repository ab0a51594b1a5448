package com.dalveren.app.biz.home.js;

import com.dalveren.app.biz.home.js.presenter.JsPresenter;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Passes payload and extra to one named presenter's onNotify, or to every presenter when the name
 * is empty.
 */
public final class NotifyPresenterTask implements Function0<Unit> {
    public final String $presenterName;
    public final HomeJsBridge $engine;
    public final String $payload;
    public final String $extra;

    public NotifyPresenterTask(String str, HomeJsBridge homeJsBridge, String str2, String str3) {
        this.$presenterName = str;
        this.$engine = homeJsBridge;
        this.$payload = str2;
        this.$extra = str3;
    }

    @Override
    public final Unit invoke() {
        Unit unit;
        String str = this.$presenterName;
        HomeJsBridge homeJsBridge = this.$engine;
        String str2 = this.$payload;
        String str3 = this.$extra;
        // An empty name broadcasts to all non-null presenters.
        if (str.length() == 0) {
            for (Map.Entry<String, JsPresenter> entry : homeJsBridge.presenters.entrySet()) {
                JsPresenter value = entry.getValue();
                if (value != null) {
                    value.onNotify(str2, str3);
                }
            }
            unit = Unit.INSTANCE;
        } else {
            JsPresenter jsPresenter2 = homeJsBridge.presenters.get(str);
            if (jsPresenter2 != null) {
                jsPresenter2.onNotify(str2, str3);
                unit = Unit.INSTANCE;
            } else {
                // An unknown name gives null and notifies nobody.
                unit = null;
            }
        }
        return unit;
    }
}
