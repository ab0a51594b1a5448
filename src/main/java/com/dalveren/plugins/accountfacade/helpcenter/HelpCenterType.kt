/*
 * Holds only LOGIN, so every value of this type is that constant.
 */
package com.dalveren.plugins.accountfacade.helpcenter

/** Which help center page a screen's help action opens. */
enum class HelpCenterType {
    LOGIN,
}
