package com.dalveren.navigator

/**
 * Base of the results that native code hands back to a script (React Native or web page); a
 * result is sent as its JSON.
 */
abstract class NavigatorResult
