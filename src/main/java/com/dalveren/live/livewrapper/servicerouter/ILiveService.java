/*
 * LiveServiceRouter extends this, so one router implementation answers both these reads and the
 * host's window and page calls.
 */
package com.dalveren.live.livewrapper.servicerouter;

/** What the live service tells the live wrapper's requests: the viewer's source, host, language and path. */
public interface ILiveService {
    String getFromSource();

    /** The host (moderator) id of the live room shown, or -1 when none. */
    long getHostId();

    boolean isNewUser();

    String getLanguage();

    String getUserPathSource();

    String getUserPathPreSource();

    /** Hands the live service the activity on top (home or merge page) once the tab changed. */
    void attachActivity(android.app.Activity activity);
}
