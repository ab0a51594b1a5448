package com.dalveren.app.infra.utils.infra;

/**
 * The registered ResourceHelper.
 */
public class ResourceHelperImpl implements com.dalveren.app.infra.utils.helper.ResourceHelper {
}
