package com.facebook.shopee.react.bridge;

/**
 * The fork's argument helpers (createMap, createArray, ...), React Native's.
 */
public class Arguments extends com.facebook.react.bridge.Arguments {
}
