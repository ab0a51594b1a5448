package com.dalveren.app.biz.home.ui.home.native_home.engine.dd_handlers

/**
 * Maps each clickable view name to the handler for its clicks.
 */
enum class DDViewType(val viewName: String) {
    ORGANIC(
        "dd_item_organic_clickable_section"
    ),
    USER_FEEDBACK(
        "dd_item_organic_userfeedback_shape"
    ),
    REPURCHASE_SECTION(
        "dd_repurchase_card_clickable_section"
    ),
    PRICE_DROP_SECTION(
        "dd_price_drop_card_clickable_section"
    ),
    REPURCHASE_BUTTON(
        "dd_repurchase_card_buy_again_button"
    ),
    PRICE_DROP_BUTTON(
        "dd_price_drop_card_checkout_button"
    ),
    BANNER(
        "dd_banner_card_item"
    );

    /**
     * Both section types share ProductClickHandler and both buttons share CheckoutClickHandler.
     * The when is exhaustive, so a new constant needs its own branch.
     */
    val handler: ClickHandlerBase get() = when (this) {
        ORGANIC -> DailyDiscoveryClickHandler.INSTANCE
        USER_FEEDBACK -> OrganicFeedbackHandler.INSTANCE
        REPURCHASE_SECTION ->  ProductClickHandler.INSTANCE
        PRICE_DROP_SECTION ->  ProductClickHandler.INSTANCE
        REPURCHASE_BUTTON -> CheckoutClickHandler.INSTANCE
        PRICE_DROP_BUTTON -> CheckoutClickHandler.INSTANCE
        BANNER -> BannerClickHandler.INSTANCE
    }

    companion object
}
