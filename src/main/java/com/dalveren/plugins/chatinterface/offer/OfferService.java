package com.dalveren.plugins.chatinterface.offer;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.dalveren.plugins.chatinterface.ChatResult;
import com.dalveren.plugins.chatinterface.offer.api.OfferActionResult;
import com.dalveren.plugins.chatinterface.offer.api.OfferQuery;
import com.dalveren.plugins.chatinterface.offer.api.OfferQueryResult;
import com.dalveren.plugins.chatinterface.offer.api.OfferSubmitRequest;
import com.dalveren.plugins.chatinterface.offer.api.OfferSummaryRequest;
import com.dalveren.plugins.chatinterface.offer.api.OfferSummaryResult;
import com.dalveren.plugins.chatinterface.offer.api.OfferUpdateRequest;
import com.dalveren.plugins.chatinterface.offer.db.OfferRecord;
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupMessage;
import com.dalveren.plugins.chatinterface.offer.model.SAOfferPopupMessage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Offer operations used by chat. Methods returning ChatResult carry their outcome in that wrapper,
 * while save and the lookups work directly on local records.
 */
public interface OfferService {
    void save(@NotNull List<OfferRecord> records);

    /**
     * May return null when no record is stored for the id, since unlike the other getters it has
     * no NotNull.
     */
    OfferRecord getOfferRecord(long offerId);

    @NotNull
    ChatResult<OfferQueryResult> fetchOffers(@NotNull OfferQuery params);

    /**
     * Expiration timestamp and offer price are boxed Integers and may be null, so an
     * implementation must handle them being absent.
     */
    @NotNull
    SpannableStringBuilder buildOfferText(long messageId, long offerId, Integer expirationTimestamp, Integer offerPrice);

    /**
     * The listener has no NotNull annotation and may be null.
     */
    void showOfferPopup(@NotNull Context context, @NotNull OfferPopupMessage msg, OfferPopupCallback listener);

    /**
     * Same as showOfferPopup but for SA popup messages, reporting through OfferPopupListener
     * instead of OfferPopupCallback.
     */
    void showSAOfferPopup(@NotNull Context context, @NotNull SAOfferPopupMessage saMsg, OfferPopupListener listener);

    @NotNull
    ChatResult<OfferActionResult> submitOffer(@NotNull OfferSubmitRequest req);

    @NotNull
    ChatResult<OfferActionResult> updateOffer(@NotNull OfferUpdateRequest req);

    @NotNull
    ChatResult<OfferSummaryResult> fetchOfferSummary(@NotNull OfferSummaryRequest params);
}
