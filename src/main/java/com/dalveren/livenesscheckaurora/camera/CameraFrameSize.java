package com.dalveren.livenesscheckaurora.camera;

import org.jetbrains.annotations.NotNull;

public final class CameraFrameSize {
    public final int first;
    public final int second;
    public final int third;

    public CameraFrameSize(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    @NotNull
    public String toString() {
        return StringDecoder.decode("") + this.first + StringDecoder.decode("") + this.second + StringDecoder.decode("") + this.third + ')';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CameraFrameSize)) return false;
        CameraFrameSize other = (CameraFrameSize) obj;
        if (this.first != other.first) return false;
        if (this.second != other.second) return false;
        return this.third == other.third;
    }

    @Override
    public int hashCode() {
        return (((this.first * 31) + this.second) * 31) + this.third;
    }
}
