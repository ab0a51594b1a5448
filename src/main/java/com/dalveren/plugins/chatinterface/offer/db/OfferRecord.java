/*
 * Mutable bean pairing an offer's id with a status code; both start at 0 until set, and setters
 * overwrite without any check.
 */
package com.dalveren.plugins.chatinterface.offer.db;

/**
 * A stored offer and its status.
 */
public class OfferRecord {
    private long offerId;
    private int offerStatus;

    public long getOfferId() {
        return offerId;
    }

    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }

    public int getOfferStatus() {
        return offerStatus;
    }

    public void setOfferStatus(int offerStatus) {
        this.offerStatus = offerStatus;
    }
}
