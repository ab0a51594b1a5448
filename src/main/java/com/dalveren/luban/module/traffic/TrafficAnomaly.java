package com.dalveren.luban.module.traffic;

import org.jetbrains.annotations.NotNull;

/**
 * 单个流量异常：异常类型、实测字节数与阈值。
 *
 * type 异常类型，使用 {@link AnomalyKind} 编码
 * measuredBytes 命中的窗口字节数
 * thresholdBytes 该异常使用的阈值
 */
public final class TrafficAnomaly {
    /**
     * Immutable value type. Equality and hash cover all three fields, so anomalies with the same
     * kind and byte counts compare equal.
     */
    @NotNull
    public final AnomalyKind type;

    public final long measuredBytes;

    public final long thresholdBytes;

    public TrafficAnomaly(@NotNull AnomalyKind type, long measuredBytes, long thresholdBytes) {
        this.type = type;
        this.measuredBytes = measuredBytes;
        this.thresholdBytes = thresholdBytes;
    }

    @Override
    @NotNull
    public String toString() {
        return new StringBuilder("TrafficAnomaly(type=").append(type).append(", measuredBytes=")
                .append(measuredBytes).append(", thresholdBytes=").append(thresholdBytes).append(')').toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrafficAnomaly)) {
            return false;
        }
        TrafficAnomaly that = (TrafficAnomaly) other;
        if (type != that.type) {
            return false;
        }
        if (measuredBytes != that.measuredBytes) {
            return false;
        }
        return thresholdBytes == that.thresholdBytes;
    }

    @Override
    public int hashCode() {
        int result = type.hashCode() * 31;
        // Folds each long into an int by XORing its high and low halves, the same mixing that
        // Long.hashCode uses.
        return (result + (int) (measuredBytes ^ measuredBytes >>> 32)) * 31
                + (int) (thresholdBytes ^ thresholdBytes >>> 32);
    }
}
