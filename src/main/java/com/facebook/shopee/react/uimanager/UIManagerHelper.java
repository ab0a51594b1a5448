package com.facebook.shopee.react.uimanager;

/**
 * The fork's UI manager lookups (getEventDispatcherForReactTag, getSurfaceId,
 * getUIManagerForReactTag, ...), React Native's.
 */
public class UIManagerHelper extends com.facebook.react.uimanager.UIManagerHelper {
}
