/*
 * Two constants, Buyer before Seller, so their ordinals are 0 and 1.
 */
package com.dalveren.noti.api.data;

/**
 * Whose notifications a setting or sound belongs to: the user as buyer or as seller.
 */
public enum NotiUserType {
    Buyer,
    Seller
}
