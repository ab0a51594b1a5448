/*
 * Gives every logging addon, whichever host registers it, a ProtoLoggingDispatcher as its sdk. It
 * is made once per addon instance and never replaced.
 */
package com.dalveren.logging.addon;

import com.dalveren.logging.addon.impl.ProtoLoggingDispatcher;
import com.dalveren.logging.addon.proto.EventFilter;

import org.jetbrains.annotations.NotNull;

/**
 * The logging addon: its front ends (React Native modules, web bridges) hand their requests to
 * sdk, which checks them and forwards them to the logging SDK.
 */
public class LoggingAddon {
  @NotNull
  public final EventFilter sdk = new ProtoLoggingDispatcher();
}
