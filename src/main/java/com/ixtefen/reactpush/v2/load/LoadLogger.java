package com.ixtefen.reactpush.v2.load;

import com.ixtefen.reactpush.util.Logger2;

/**
 * Appends a suffix to a message builder and logs the result.
 */
public final class LoadLogger {
	/**
	 * Mutates the builder passed in; callers should not reuse it expecting its old contents.
	 */
	public static void appendAndLog(StringBuilder builder, String sub, Logger2 logger) {
      builder.append(sub);
      logger.info(builder.toString());
  }
}
