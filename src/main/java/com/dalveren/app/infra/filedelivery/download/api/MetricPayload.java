package com.dalveren.app.infra.filedelivery.download.api;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Names and values are parallel lists; entries pair up by position.
 */
public final class MetricPayload {
    @NotNull
    public final List<String> names;

    @NotNull
    public final List<Double> values;

    public MetricPayload(@NotNull List<String> names, @NotNull List<Double> values) {
        this.names = names;
        this.values = values;
    }
}
