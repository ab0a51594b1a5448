package com.dalveren.ccms;

/**
 * The CCMS client as the host's config source sees it once the client is attached.
 */
public interface CcmsListener {
}
