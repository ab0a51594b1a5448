package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.inappreview.InAppReviewAddon

/**
 * The app's provider registered under [InAppReviewAddon].
 */
class InAppReviewProvider : InAppReviewAddon
