package com.dalveren.app.bridges.navigate;

/**
 * The navigation helper a DRE navigator module makes for one activity; the DRE container only
 * tracks it by identity.
 */
public class NavigateHelper {
}
