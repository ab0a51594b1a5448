package com.dalveren.addon.userinfo.bridge.web;

import com.dalveren.addon.userinfo.proto.UserInfoCallback;
import com.dalveren.addon.userinfo.proto.UserInfoData;
import com.dalveren.addon.userinfo.proto.UserInfoSummary;
import com.dalveren.addon.userinfo.proto.WebResponse;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Turns user info results into web responses sent through the settings module.
 */
public final class UserInfoWebCallback implements UserInfoCallback {

   public final UserInfoSettingsModule store;

   public UserInfoWebCallback(UserInfoSettingsModule store) {
       this.store = store;
   }

   @Override
   public void onError(@NotNull final Throwable e) {
       // Error codes: 2 for an IOException, 3 for any other throwable.
       if (e instanceof IOException) {
           store.sendResponse(new WebResponse.Error(2, e.getMessage(), null));
       } else {
           store.sendResponse(new WebResponse.Error(3, e.getMessage(), null));
       }
   }

   @Override
   public void onSuccess(@NotNull final UserInfoData data) {
       UserInfoSummary summary = new UserInfoSummary(data);
       // A non-zero summary code is sent back as error 1 and still carries the summary.
       if (summary.getErrorCode() == 0) {
           store.sendResponse(new WebResponse.Success(summary));
       } else {
           store.sendResponse(new WebResponse.Error(1, data.getMessage(), summary));
       }
   }
}
