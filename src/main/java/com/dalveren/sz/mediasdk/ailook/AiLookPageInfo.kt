package com.dalveren.sz.mediasdk.ailook

/**
 * pageName is derived only from isLibraryPage; both fields stay mutable for Java callers.
 */
class AiLookPageInfo(
    isLibraryPage: Boolean,
    sourcePage: String,
) {
    companion object {
    }

    @JvmField
    var pageName: String = if (isLibraryPage) "ai_look_library_page" else "ai_look_photo_create_page"
    @JvmField
    var sourcePage: String = sourcePage
}
