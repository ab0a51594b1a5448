package com.dalveren.app.biz.home.js;

import com.dalveren.app.biz.home.js.event.JsEventData;
import com.dalveren.app.biz.home.js.presenter.JsPresenter;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Delivers a JS event to one presenter by component id, or to every presenter when the id is
 * empty.
 */
public final class DispatchEventTask implements Function0<Unit> {
    public final JsEventData $event;
    public final HomeJsBridge $engine;

    public DispatchEventTask(JsEventData jsEventData, HomeJsBridge homeJsBridge) {
        this.$event = jsEventData;
        this.$engine = homeJsBridge;
    }

    @Override
    public final Unit invoke() {
        Unit unit;
        String str = this.$event.componentId;
        HomeJsBridge homeJsBridge = this.$engine;
        JsEventData jsEventData = this.$event;
        // An empty id is a broadcast, and null presenter entries are skipped.
        if (str.length() == 0) {
            for (Map.Entry<String, JsPresenter> entry : homeJsBridge.presenters.entrySet()) {
                JsPresenter value = entry.getValue();
                if (value != null) {
                    value.onEvent(jsEventData);
                }
            }
            unit = Unit.INSTANCE;
        } else {
            JsPresenter jsPresenter2 = homeJsBridge.presenters.get(str);
            if (jsPresenter2 != null) {
                jsPresenter2.onEvent(jsEventData);
                unit = Unit.INSTANCE;
            } else {
                // An unknown id gives null and no delivery, while a delivered event gives Unit.
                unit = null;
            }
        }
        return unit;
    }
}
