package com.dalveren.intercomprotocol;

/**
 * The app's intercom protocol. The notification component hands one out
 * ({@code NotiComponent}); nothing in the tree calls a member of it, so it has none.
 */
public interface IntercomProtocol {
}
