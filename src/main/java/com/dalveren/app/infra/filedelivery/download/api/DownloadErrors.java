package com.dalveren.app.infra.filedelivery.download.api;

import org.jetbrains.annotations.NotNull;

public final class DownloadErrors {
   @NotNull
   public static final RuntimeException throwError(@NotNull String code, @NotNull String message) {
      try {
         // Mask 60 leaves every field after code and message at its default.
         throw new DownloadException(new DownloadError(code, message, null, null, null, null), null);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /** The message defaults to the code. */
   @NotNull
   public static final RuntimeException throwError(@NotNull String code) {
      return throwError(code, code);
   }

   public static Void throwError$default(String code, int mask, String message, Object handler) {
      // Bit 2 of mask reuses the code as the message; throwError never returns, so the final throw
      // is unreachable.
      throwError(code, (mask & 2) != 0 ? code : message);
      throw null;
   }

   // Rethrows the checked download exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
