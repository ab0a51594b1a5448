package com.dalveren.leego;

/**
 * Stand-in for the DRE (leego) renderer's activity delegate, an outside rendering engine that is
 * not rebuilt here: the app's DRE page contracts only hand it around.
 */
public class DREActivityDelegate {
}
