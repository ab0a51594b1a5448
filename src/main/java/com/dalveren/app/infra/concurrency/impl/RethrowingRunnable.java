package com.dalveren.app.infra.concurrency.impl;

/**
 * Rethrows a previously captured error when executed.
 */
public final class RethrowingRunnable implements Runnable {
    public final Throwable throwable;

    public RethrowingRunnable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public void run() {
        try {
            // Throws the stored throwable as-is, checked or not, through a method that declares
            // none.
            throw throwable;
        } catch (Throwable throwable2) {
            throw sneakyThrow(throwable2);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the checked throwable escapes undeclared.
        throw (T) thrown;
    }
}
