package com.dalveren.core.dynamicdelivery;

/** A client that installs split modules; the code names no member of it. */
public interface SplitInstallClient {
}
