package com.facebook.shopee.react.bridge;

/**
 * The fork's markers: React Native's, whose listeners the host adds at start.
 */
public class ReactMarker extends com.facebook.react.bridge.ReactMarker {
}
