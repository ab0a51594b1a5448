package com.dalveren.app.commonbiz.baseui.data.viewmodel;

/**
 * The badge counts of the "me" tab; posted on the "ME_TAB_BADGE_UPDATE" topic when they change.
 */
public class MeCounter {
}
