package com.dalveren.app.biz.user.api.data.store;

import com.dalveren.app.biz.user.api.data.viewmodel.DBUserInfo;
import com.dalveren.plugins.accountfacade.data.model.AccountModel;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Stores user info by user id.
 */
public interface UserInfoStore {

    /**
     * Both map lookups take a non-null list of ids and return a non-null map keyed by user id.
     */
    @NotNull
    Map<Long, DBUserInfo> queryUserInfoMap(@NotNull List<Long> userIds);

    @NotNull
    Map<Long, DBUserInfo> loadUserInfoMap(@NotNull List<Long> userIds);

    DBUserInfo getUser(long userId);

    boolean isUserLoggedIn(long userId);

    void saveUsers(List<DBUserInfo> userInfoList);

    void saveUser(DBUserInfo userInfo);

    /**
     * Accounts are saved and read separately from DBUserInfo records.
     */
    void saveAccount(AccountModel account);

    AccountModel getAccount(long userId);
}
