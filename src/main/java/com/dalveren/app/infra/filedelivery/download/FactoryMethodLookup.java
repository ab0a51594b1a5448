package com.dalveren.app.infra.filedelivery.download;

import android.content.Context;

import com.dalveren.app.infra.filedelivery.download.api.HttpTransportProvider;

import kotlin.jvm.functions.Function0;

/**
 * Resolves the implementation factory's create method via reflection.
 */
public final class FactoryMethodLookup implements Function0 {

    /**
     * Returns a Method each time; nothing is cached here, so every call repeats the reflection
     * lookup.
     */
    @Override
    public final Object invoke() {
        try {
            Class<?> factoryClass;
            try {
                factoryClass = Class.forName("com.dalveren.app.infra.filedelivery.download.AndroidFileDownloadSdkFactory");
            } catch (ClassNotFoundException e) {
                // A missing implementation class becomes an IllegalStateException naming the
                // artifact the host app must add.
                throw new IllegalStateException(
                        "file-download implementation not found. Add com.dalveren.app.infra.filedelivery:file-download_combine "
                                + "to the host app (containers depend on file-download_api only).",
                        e
                );
            }

            // The parameter list must match the factory's create signature exactly, or
            // NoSuchMethodException is thrown.
            return factoryClass.getMethod(
                    "create",
                    Context.class,
                    HttpTransportProvider.class,
                    FileDownloader.DownloadOptions.class,
                    FileDownloader.EventListener2.class
            );
        } catch (Throwable thrown) {
            // Reflection failures propagate unchanged, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
