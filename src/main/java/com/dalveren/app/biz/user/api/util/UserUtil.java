package com.dalveren.app.biz.user.api.util;

/** The user part's utilities as the rest of the app reaches them through the user component. */
public interface UserUtil {
}
