/*
 * Immutable id-and-name pair made only through its Builder: set the builder's public fields, then
 * build copies them into final fields, so later edits to the builder never reach a snapshot
 * already built.
 */
package com.dalveren.sdk.modules.app.userinfo;

/** A user as a chat message's text sees them at one moment: id and name. */
public final class UserInfoSnapshot {
    public final long userId;
    public final String username;

    private UserInfoSnapshot(Builder builder) {
        this.userId = builder.userId;
        this.username = builder.username;
    }

    public static final class Builder {
        public long userId;
        public String username;

        public UserInfoSnapshot build() {
            return new UserInfoSnapshot(this);
        }
    }
}
