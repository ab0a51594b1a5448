package com.ixbevo.scan.hmsscan;

public interface LightVisibleCallback {
    void onLightVisible(int lightId, boolean visible);
}
