package com.dalveren.app.infra.utils.ui.base;

/**
 * The base UI helpers as the app component hands them out (getBaseUi); the common component reads
 * them as the {@link BaseUiHelper} they extend.
 */
public interface BaseUi extends BaseUiHelper {
}
