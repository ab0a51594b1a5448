package com.dalveren.app.infra.utils.ui.base;

/**
 * Base UI helper handed out by the components.
 */
public interface BaseUiHelper {
}
