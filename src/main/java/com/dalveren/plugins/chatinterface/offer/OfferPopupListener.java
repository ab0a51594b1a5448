package com.dalveren.plugins.chatinterface.offer;

import com.dalveren.plugins.chatinterface.offer.model.SAOfferPopupMessage;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for the SA offer popup; shown and action events carry the message, while dismissal
 * carries none.
 */
public interface OfferPopupListener {

    void onPopupAction(@NotNull SAOfferPopupMessage saMessage);


    void onPopupDismissed();


    void onPopupShown(@NotNull SAOfferPopupMessage saMessage);
}
