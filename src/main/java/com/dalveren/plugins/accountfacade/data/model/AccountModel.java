/*
 * Two plain holders with public userId fields that default to 0; nothing here links them.
 */
package com.dalveren.plugins.accountfacade.data.model;

/**
 * A stored account, keyed by its user id.
 */
public class AccountModel {
    public long userId;

    /**
     * The account state passed to the account facade.
     */
    public static class AccountInfo {
        public long userId;
    }
}
