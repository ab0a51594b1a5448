/*
 * Supplies, on each invoke call, the list of adapters a printer writes to.
 */
package com.dalveren.logger.adapter;

import java.util.List;

/**
 * Supplies the adapters a printer writes to.
 */
public interface LoggerAdapterProvider {
  List<LoggerAdapter> invoke();
}
