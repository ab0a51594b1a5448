/*
 * Closed set of replies: the private constructor means only the two nested classes can extend it.
 * Success fixes the code at zero. Error takes whatever code the caller gives, for example 3 from
 * UserInfoSettingsModule when no store is registered.
 */
package com.dalveren.addon.userinfo.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * A user info answer to a web page: Success with the summary, or Error with code, message and
 * (when there is one) the summary.
 */
public abstract class WebResponse extends JsonModel {
    /**
     * Protected so the nested subclasses can read it; fixed at construction.
     */
    protected final int error;

    private WebResponse(int error) {
        this.error = error;
    }

    public int getError() {
        return error;
    }

    public static final class Success extends WebResponse {
        private final UserInfoSummary data;

        public Success(UserInfoSummary data) {
            // Zero marks success, so a page can test the code alone.
            super(0);
            this.data = data;
        }

        public UserInfoSummary getData() {
            return data;
        }
    }

    public static final class Error extends WebResponse {
        private final String errorMessage;
        private final UserInfoSummary data;

        /**
         * The summary may be null, as when no store exists and nothing was fetched.
         */
        public Error(int error, String errorMessage, UserInfoSummary data) {
            super(error);
            this.errorMessage = errorMessage;
            this.data = data;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public UserInfoSummary getData() {
            return data;
        }
    }
}
