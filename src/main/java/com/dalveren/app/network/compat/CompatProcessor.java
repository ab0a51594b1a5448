package com.dalveren.app.network.compat;

import com.dalveren.app.network.processors.NetworkProcessor;

/**
 * A processor of the older packet format, also found by command through NetworkRegister.getProcessor.
 */
public interface CompatProcessor extends NetworkProcessor {
}
