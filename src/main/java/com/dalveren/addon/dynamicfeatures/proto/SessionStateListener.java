/*
 * Listener called for each session state change, with each state wrapped in an AddonResult.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.AddonResult;

/** Told each state of a module download session. */
public interface SessionStateListener {
    void onSessionUpdate(AddonResult<SessionState> result);
}
