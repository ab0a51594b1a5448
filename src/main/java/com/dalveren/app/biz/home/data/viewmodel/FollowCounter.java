package com.dalveren.app.biz.home.data.viewmodel;

/** The follow tab's unread counts that a notification badge manager holds. */
public class FollowCounter {
}
