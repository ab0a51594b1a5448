/*
 * Delegates to UserToggles with a default of false, so a token the feature toggles lack reads as
 * disabled.
 */
package com.dalveren.app.biz.user.util.toggle.user

/** Makes the user part's toggles by their project token; a toggle the feature toggles do not name is off. */
object UserToggleFactory {
    fun create(projectToken: String): UserToggle = UserToggles.getToggle(projectToken, false)
}
