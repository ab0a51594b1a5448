/*
 * The constructor is private, so only the nested Success and Error can extend it. Any result that
 * is not a Success can therefore be cast to Error, as EsimCheckResults does.
 */
package com.dalveren.addons.esim;

/**
 * Outcome of an eSIM check: a Success with its value or an Error with code and message.
 */
public abstract class EsimResult<T> {

    private EsimResult() {
    }

    public static final class Success<T> extends EsimResult<T> {
        private final T value;

        public Success(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }

    public static final class Error<T> extends EsimResult<T> {
        /**
         * A code chosen by the service; the bridges pass it unchanged into the AddonResult error.
         */
        private final int code;
        private final String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
