package com.dalveren.app.container.rn.react.lifecycle;

import com.ixtefen.android.appkit.logging.Logger;
import com.ixtefen.devalert.library.ToastWithPrefix;
import com.google.gson.s;
import com.dalveren.app.apm.ApmUtil;
import com.dalveren.rncompat.compat.RNEventEmitterCompat;

/**
 * Sends the bubble payload and the tab's react tag to JS as onClickBottomTabBubble.
 */
public final class ReactTabBubbleClickTask implements Runnable {
    public final RNEventEmitterCompat reactContext;
    public final int reactTag;
    public final ReactTabClickBottomTabBubbleParam param;

    public ReactTabBubbleClickTask(RNEventEmitterCompat reactContext, int reactTag, ReactTabClickBottomTabBubbleParam param) {
        this.reactContext = reactContext;
        this.reactTag = reactTag;
        this.param = param;
    }

    @Override
    public final void run() {
        RNEventEmitterCompat reactContext = this.reactContext;
        int tag = this.reactTag;
        ReactTabClickBottomTabBubbleParam param = this.param;

        try {
            s jsonObject = new s();
            jsonObject.s("reactTag", tag);
            // param.data may be null here and is added as given.
            jsonObject.p(param.data, "data");
            reactContext.emitEvent(jsonObject.toString(), "onClickBottomTabBubble");
        } catch (Exception e) {
            // Errors are only logged and toasted on builds that do not report to APM. Otherwise
            // they are swallowed.
            if (!ApmUtil.shouldReport()) {
                Logger.d(e);
                ToastWithPrefix.show("onClickBottomTabBubble", e);
            }
        }
    }
}
