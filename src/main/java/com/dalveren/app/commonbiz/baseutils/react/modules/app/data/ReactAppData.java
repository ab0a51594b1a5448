package com.dalveren.app.commonbiz.baseutils.react.modules.app.data;

/**
 * App data the React Native app module hands to pages, provided through the app component.
 */
public class ReactAppData {
}
