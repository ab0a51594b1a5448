package com.dalveren.sz.sspcamera;

/**
 * Stand-in for the camera SDK's business parameters (the SDK, device code, is not in the tree):
 * the session and the effects in use that the live camera hands it.
 */
public class SSPCameraBussinessParam {
    public String sessionID;
    public int stageType;
    public int useMagic;
    public int useFilter;
    public int useMakeup;
    public boolean useMmcBeauty;
    public boolean useGreenScreen;
}
