package com.dalveren.app.biz.home.ui.home.native_home.service

import org.json.JSONObject

/**
 * Hears from the homepage fetch: the template group's result (which comes first), then the
 * components' data as they arrive, or the errors that ended the fetch.
 */
interface ApiCallback {
    /** [componentIds] arrived with [data] (null when the fetch failed, with [errors]). */
    fun onUpdateResult(componentIds: List<String>, data: JSONObject?, source: String, errors: List<ErrorInfo>)

    /** The template group [templateId] is done; [templates] are the ones that changed, by key. */
    fun onTemplateUpdateResult(templateId: String, templates: Map<String, String>?, success: Boolean)
}
