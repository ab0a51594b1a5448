/*
 * A plain mutable record of one user: id, name, portrait, password, phone and email. Each field is
 * read and written through its own getter and setter, with no checks or conversion, so any value,
 * null included, is stored as given.
 */
package com.dalveren.app.biz.user.api.data.viewmodel;

/**
 * A user record as the user store keeps it.
 */
public class DBUserInfo {

    /**
     * A primitive long, so an unset record reads 0 rather than null.
     */
    private long userId;
    /**
     * Null until set, like the other string fields.
     */
    private String userName;
    private String portrait;
    private String password;
    private String phone;
    private String email;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
