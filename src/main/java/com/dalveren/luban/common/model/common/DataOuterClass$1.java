package com.dalveren.luban.common.model.common;

import com.appsflyer.internal.interfaces.IAFz3z;

public class DataOuterClass$1 {
    public static IAFz3z perfEntry;
    /**
     * Maps each MetricTypeCase ordinal to a small case number used by switch statements; the array
     * is sized from values() so every constant has a slot.
     */
    public static final int[] $SwitchMap$com$shopee$luban$common$model$common$DataOuterClass$Data$MetricTypeCase = new int[DataOuterClass.Data.MetricTypeCase.values().length];

    static {
        try {
            $SwitchMap$com$shopee$luban$common$model$common$DataOuterClass$Data$MetricTypeCase[DataOuterClass.Data.MetricTypeCase.METRIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$shopee$luban$common$model$common$DataOuterClass$Data$MetricTypeCase[DataOuterClass.Data.MetricTypeCase.METRICTYPE_NOT_SET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
