package com.dalveren.app.commonbiz.baseutils.react.modules.app.data;

/**
 * The app data handed to React Native modules; provided by the React container's parent component.
 */
public class AppData {
}
