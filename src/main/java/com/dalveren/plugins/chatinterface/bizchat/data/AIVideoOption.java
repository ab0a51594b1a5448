package com.dalveren.plugins.chatinterface.bizchat.data;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable option; the no-argument constructor leaves needShilaInfo false.
 */
public final class AIVideoOption {
    public final boolean needShilaInfo;

    public AIVideoOption() {
        this(false);
    }

    @NotNull
    public String toString() {
        return "AIVideoOption(needShilaInfo=" + this.needShilaInfo + ')';
    }

    public AIVideoOption(boolean needShilaInfo) {
        super();
        this.needShilaInfo = needShilaInfo;
    }

    public boolean equals(java.lang.Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AIVideoOption)) return false;
        final AIVideoOption that = (AIVideoOption) obj;
        return this.needShilaInfo == that.needShilaInfo;
    }

    public int hashCode() {
        // 1231 and 1237 match Boolean.hashCode for true and false.
        return (this.needShilaInfo ? 1231 : 1237);
    }
}
