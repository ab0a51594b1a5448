package com.dalveren.app.commonbiz.baseui.ui.common;

/** The settings of a screen's material tab row; the tab views read it once injected. */
public class MaterialTabConfig {
}
