package com.dalveren.dre.sra.container.recycler.v2.render

import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase

internal object DreBoundRootReplacementReleaser {
    inline fun releaseIfReplaced(
        previousToken: String,
        previousRoot: DREViewBase,
        currentToken: String,
        currentRoot: DREViewBase,
        releasePreviousToken: (String, DREViewBase) -> Unit
    ): Boolean {
        // Both the root identity and the token must differ; the same root under a new token, or a
        // new root under the same token, is not a replacement and releases nothing.
        val replaced = previousRoot !== currentRoot && previousToken != currentToken
        if (replaced) releasePreviousToken(previousToken, previousRoot)
        return replaced
    }
}
