package com.dalveren.app.infra.utils;

/** App information helpers, handed to the home component by the app. */
public class AppInfoUtil {
}
