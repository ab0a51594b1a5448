package com.facebook.shopee.react.views.text;

/**
 * The fork's raw text view manager, React Native's.
 */
public class ReactRawTextManager extends com.facebook.react.views.text.ReactRawTextManager {
}
