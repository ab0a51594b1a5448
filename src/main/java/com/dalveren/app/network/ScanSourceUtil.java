/*
 * A single-method source through which each module contributes its processors, registered in
 * NetworkProcessorRegistry.sources.
 */
package com.dalveren.app.network;

import com.dalveren.app.network.processors.NetworkProcessor;

import java.util.List;

/**
 * A source of long-connection processors (a business module's processor list), read by
 * NetworkRegister.init.
 */
public interface ScanSourceUtil {
    List<NetworkProcessor> getProcessors();
}
