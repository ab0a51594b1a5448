package com.dalveren.dre.sra.invokerhelper;

import android.os.Trace;

import com.dalveren.impression.dre.ImpressionService;
import com.dalveren.impression.dre.interceptor.TrackingInterceptor;
import com.dalveren.leego.dre.base.exception.ExceptionReporter;
import com.dalveren.leego.js.core.engine.binding.DREArray;
import com.dalveren.leego.js.core.engine.binding.DREMap;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.render.common.DREOperationJustForRoot;
import com.dalveren.leego.renderv3.vaf.framework.VVPageContext;
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv3.vaf.virtualview.helper.ThreadUtils;

import java.util.ArrayList;

public class SraPageInvokerHelper {

    /**
     * Must list exactly the names handled in invoke; a name accepted here but absent from the
     * switch still resolves the promise with null and does nothing.
     */
    public static boolean canHandle(String methodName) {
        switch (methodName) {
            case "setUbtImpressionDelay":
            case "triggerCompensationImpressionTracker":
            case "setImageBizId":
            case "removeTouchNotify":
            case "registerTouchNotify":
            case "registerKeyboardStatusChange":
            case "cleanTrackingRecords":
                return true;
        }

        return false;
    }

    public static void invoke(DREViewBase base, String methodName, DREArray params, DREPromise jsPromise) {

        // Every path below reaches endSection, so begin and end stay paired; an exception thrown
        // by a case skips both endSection and resolve.
        Trace.beginSection("ViewInvoke" + methodName);

        switch (methodName) {
            case "triggerCompensationImpressionTracker":{
                // Runs later on the UI thread, so the promise below resolves before compensation
                // is triggered, and failures are only reported, never passed to JS.
                ThreadUtils.runOnUiThread(() -> {
                    try {
                        ImpressionService service = base.getContext().getService(ImpressionService.class);
                        if (service != null) {
                            service.triggerCompensation(true);
                        }
                    } catch (Exception e) {
                        ExceptionReporter.INSTANCE.report(e);
                    }
                });

                break;
            }
            case "setUbtImpressionDelay": {
                // Reads index 0 as a long delay.
                base.getContext().setPageUbtImpressionDelay(params.getLong(0));
                break;
            }
            case "setImageBizId": {
                String bizId = params.getString(0);
                // A null or empty id is skipped; a non-numeric id fails parseInt and the exception
                // is swallowed, leaving the biz id unchanged.
                if (bizId != null && bizId.length() > 0) {
                    try {
                        ((VVPageContext)base.getContext().getPageContext()).setImageBizId(Integer.parseInt(bizId));
                    } catch (Exception ex) {

                    }
                }

                break;
            }

            // Only root views support touch notification; other bases ignore the call and still
            // resolve.
            case "removeTouchNotify": {
                if (base instanceof DREOperationJustForRoot) {
                    ((DREOperationJustForRoot)base).removeTouchNotify();
                }
                break;
            }
            case "registerTouchNotify": {
                if (base instanceof DREOperationJustForRoot) {
                    DREMap params2 = params.getMap(0);
                    // A missing config map means unregister rather than register with defaults.
                    if (null == params2) {
                        ((DREOperationJustForRoot)base).removeTouchNotify();
                        break;
                    }

                    DREArray eventTypes = params2.getArray("eventTypes");
                    long throttleTime = params2.getLong("throttleTime");

                    // An absent or empty type list also unregisters, so JS can turn notification
                    // off by passing [].
                    if (null == eventTypes || eventTypes.isEmpty()) {
                        ((DREOperationJustForRoot)base).removeTouchNotify();
                        break;
                    }

                    // Maps "DOWN" to 0 and "UP" to 1; other strings and non-string entries are
                    // dropped, so the list can end up empty and is still registered.
                    ArrayList<Integer> eventTypes2 = new ArrayList<Integer>();
                    for (int i = 0; i < eventTypes.size(); i++) {
                        Object eventType = eventTypes.get(i);
                        // A null entry already fails instanceof, so the null check changes
                        // nothing.
                        if (null != eventType && eventType instanceof String) {
                            String t = (String)eventType;
                            switch (t) {
                                case "UP":
                                    eventTypes2.add(1);
                                    break;
                                case "DOWN":
                                    eventTypes2.add(0);
                                    break;
                            }
                        }
                    }

                    ((DREOperationJustForRoot)base).registerTouchNotify(eventTypes2, throttleTime > 0 ? throttleTime : null);
                }

                break;
            }
            case "registerKeyboardStatusChange":
                if (base instanceof DREOperationJustForRoot) {
                    boolean onOff = params.getBoolean(0);
                    ((DREOperationJustForRoot)base).registerKeyboardStatusChange(onOff);
                }
                break;

            case "cleanTrackingRecords": {
                // The service is fetched untyped and checked with instanceof, so a missing service
                // (null) skips cleanup.
                Object ref = base.getContext().getService(TrackingInterceptor.class);
                if (ref instanceof TrackingInterceptor) {
                    ((TrackingInterceptor)ref).cleanRecords();
                }
                break;
            }
        }

        Trace.endSection();
        // Resolves with null for every method, including names this class does not handle.
        jsPromise.resolve(null);
    }
}
