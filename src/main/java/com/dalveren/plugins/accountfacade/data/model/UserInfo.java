/*
 * Mutable bean with a getter and setter per field; isMyShop is its only logic, comparing a shop id
 * with the stored one.
 */
package com.dalveren.plugins.accountfacade.data.model;

/**
 * The logged-in user as seen by the other parts: ids, login state and notification switch.
 */
public class UserInfo {
    private long userId;
    private long shopId;
    private boolean loggedIn;
    private boolean allNotiOn;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isAllNotiOn() {
        return allNotiOn;
    }

    public void setAllNotiOn(boolean allNotiOn) {
        this.allNotiOn = allNotiOn;
    }

    /** True when the given shop is the user's own shop. */
    public boolean isMyShop(long shopId) {
        // Before setShopId runs the field is 0, so isMyShop(0) answers true; isMyShop(7) is true
        // only after setShopId(7).
        return this.shopId == shopId;
    }
}
