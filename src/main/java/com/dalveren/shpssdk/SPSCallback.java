/*
 * The host's hooks: readiness, polled risk types, certificate and risk token outcomes, and log
 * lines with a numeric level.
 */
package com.dalveren.shpssdk;

/** The host's callback for the security SDK's state, results and log lines. */
public interface SPSCallback {
    void isReady(boolean ready);

    void pollResult(SPSType type);

    void onVerifyCertificationFail(String error);

    void onGetRiskTokenFail(int httpCode, String body);

    void onGetRiskTokenSuccess(String body);

    void spsLog(int level, String message);
}
