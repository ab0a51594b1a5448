/*
 * Names the WhatsApp sign-in scenes.
 */
package com.dalveren.app.biz.user.ui.auth2.whatsapp.helper

/** What a WhatsApp sign-in is for. */
object WhatsAppHelper {
    /**
     * Each scene carries its name; Login's is "login".
     */
    sealed class Scene(val name: String) {
        class Login : Scene("login")
    }
}
