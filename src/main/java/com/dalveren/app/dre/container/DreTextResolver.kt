/*
 * Resolves the texts of a chat message of a DRE type. It finds the type's entry in the chat DRE
 * config, walks a dotted path through the message's JSON to pull out a value, and looks up app
 * string resources by name. Every lookup returns null when something is missing, so callers must
 * handle null.
 */
package com.dalveren.app.dre.container

import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.app.biz.chat.impl.dre.container.DreFeatureConfig
import com.dalveren.app.ui.chat.DREConfig
import com.dalveren.app.ui.chat.DREConfig.TextConfig
import com.dalveren.app.infra.appcontext.AppContextHolder
import org.json.JSONArray
import org.json.JSONObject

/** Resolves a DRE chat message's texts and images from its type's DRE config. */
object DreTextResolver {
    @JvmField
    var perfEntry: IAFz3z? = null

    /** The DRE config of messages of [type], or null when the chat's DRE config has none. */
    @JvmStatic
    fun getDreConfig(type: Int): DREConfig? = DreFeatureConfig.chatDreConfig?.chatMessage?.firstOrNull { it.type == type }

    /**
     * The value [expression] points at in [json]: keys separated by dots, a number indexing an
     * array (`card.items.0.title`); null when the expression, the JSON or the value is missing.
     */
    @JvmStatic
    fun resolveExpression(expression: String?, json: String?, config: TextConfig?): String? {
        // A null or empty expression or JSON string ends here with null, before any parsing.
        if (expression.isNullOrEmpty() || json.isNullOrEmpty()) return null
        return try {
            // Each path segment moves the node one level down. Once the node becomes null, or the
            // walk reaches a value that is not an object or array, every later segment keeps it
            // null. For example, "card.items.0.title" over {"card":{"items":[{"title":"Hi"}]}}
            // gives "Hi", while "card.items.x" gives null because x is not an index.
            var node: Any? = JSONObject(json)
            for (key in expression.split('.')) {
                node = when (node) {
                    is JSONObject -> node.opt(key)
                    is JSONArray -> key.toIntOrNull()?.let { node.opt(it) }
                    else -> null
                }
            }
            // A JSON null value counts as missing. Any other value comes back as its text: a
            // number 3 gives "3", and an object gives its JSON.
            if (node == null || node == JSONObject.NULL) null else node.toString()
        } catch (e: Exception) {
            // JSON that does not parse gives null rather than an exception.
            null
        }
    }

    /** The app's string named [key] (the collection is the app's strings), or null when it has none. */
    @JvmStatic
    fun translate(key: String, collection: String?): String? {
        val context = AppContextHolder.get().context
        // getIdentifier returns 0 when the app has no string of that name, and that case is turned
        // into null.
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id == 0) null else context.getString(id)
    }

    /** The image's URL as the message gives it. */
    @JvmStatic
    fun resolveImageUrl(url: String?): String? = url
}
