/*
 * Connects the React module to an ErrorHandler: Factory makes one helper per host activity, and
 * each helper keeps the handler it was given. DialogResponder adapts a PromiseResolver to
 * CrashDialogRequest. When the crash dialog ends, its result resolves the page's promise
 * unchanged, so the page reads success or failure from the result's error code, not from a
 * rejection.
 */
package com.dalveren.addon.commonerrorhandler.bridge.react;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;
import com.dalveren.addon.commonerrorhandler.ErrorHandler;
import com.dalveren.addon.commonerrorhandler.proto.CrashDialogRequest;
import com.dalveren.react.sdk.activity.ReactActivityContext;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper;

import org.jetbrains.annotations.NotNull;

/**
 * The CommonErrorHandler module's helper for one host activity: the ErrorHandler it hands calls to.
 */
public class ErrorHandlerHelper extends ReactModuleHelper {
    public final ErrorHandler errorHandler;

    public ErrorHandlerHelper(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    /** Makes the helper of a host activity. */
    public interface Factory {
        ErrorHandlerHelper create(ReactActivityContext reactActivityContext);
    }

    /** Settles the page's promise with the crash dialog's result. */
    public static final class DialogResponder implements CrashDialogRequest {
        private final PromiseResolver<AddonResult<JsonModel>> resolver;

        public DialogResponder(PromiseResolver<AddonResult<JsonModel>> resolver) {
            this.resolver = resolver;
        }

        @Override
        public void onDialogResult(@NotNull AddonResult<JsonModel> result) {
            // It always resolves and never rejects; any error code travels inside the AddonResult.
            resolver.resolve(result);
        }
    }
}
