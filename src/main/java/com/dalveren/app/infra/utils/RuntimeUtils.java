package com.dalveren.app.infra.utils;

/**
 * The app's runtime utilities as the app component hands them out (getRuntimeUtils); the common
 * component reads them as the {@link Cache2} they extend.
 */
public interface RuntimeUtils extends Cache2 {
}
