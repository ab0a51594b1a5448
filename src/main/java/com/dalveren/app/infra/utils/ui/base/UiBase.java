package com.dalveren.app.infra.utils.ui.base;

/**
 * The app's base UI helpers; provided by the React container's parent component.
 */
public class UiBase {
}
