/*
 * Holds only LOGIN_WITH_PASSWORD, so every value of this type is that constant.
 */
package com.dalveren.plugins.accountfacade.errortracking

/** What the user was doing when an auth error was met. */
enum class ErrorTrackingScenario {
    LOGIN_WITH_PASSWORD,
}
