/*
 * A single constant; the trailing comma lets more follow without editing this line.
 */
package com.dalveren.plugins.accountfacade.errortracking

/** Where an auth error was met. */
enum class ErrorTrackingPoint {
    LOCAL_LOGIN_WITH_PASSWORD,
}
