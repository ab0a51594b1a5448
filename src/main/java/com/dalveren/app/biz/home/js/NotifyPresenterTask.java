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

    public NotifyPresenterTask(String presenterName, HomeJsBridge homeJsBridge, String payload, String extra) {
        this.$presenterName = presenterName;
        this.$engine = homeJsBridge;
        this.$payload = payload;
        this.$extra = extra;
    }

    @Override
    public final Unit invoke() {
        Unit unit;
        String presenterName = this.$presenterName;
        HomeJsBridge homeJsBridge = this.$engine;
        String payload = this.$payload;
        String extra = this.$extra;
        // An empty name broadcasts to all non-null presenters.
        if (presenterName.length() == 0) {
            for (Map.Entry<String, JsPresenter> entry : homeJsBridge.presenters.entrySet()) {
                JsPresenter presenter = entry.getValue();
                if (presenter != null) {
                    presenter.onNotify(payload, extra);
                }
            }
            unit = Unit.INSTANCE;
        } else {
            JsPresenter presenter = homeJsBridge.presenters.get(presenterName);
            if (presenter != null) {
                presenter.onNotify(payload, extra);
                unit = Unit.INSTANCE;
            } else {
                // An unknown name gives null and notifies nobody.
                unit = null;
            }
        }
        return unit;
    }
}
