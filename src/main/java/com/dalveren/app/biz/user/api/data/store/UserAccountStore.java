package com.dalveren.app.biz.user.api.data.store;

import com.dalveren.app.biz.user.api.data.viewmodel.CachedLoggedInUser;
import com.dalveren.app.biz.user.api.data.viewmodel.DBUserInfo;
import com.dalveren.app.biz.user.api.data.viewmodel.UserLoginData;
import com.dalveren.protocol.action.SwitchAccountInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 账户模型相关信息
 * 主要包括：
 * LoginInfo、UserInfo
 */
public interface UserAccountStore {

    /**
     * Interface for account-level data: login entries, the active account, tokens and switch
     * accounts.
     */
    @NotNull
    List<UserLoginData> getLoginDataList();

    /** Whether an account has logged in on this device. */
    default boolean hasUserAssociatedWithDevice() {
        return !getLoginDataList().isEmpty();
    }

    long getLastUserId();

    long getActiveAccountId();

    UserLoginData getLoginData(long id);

    /**
     * Swaps the two accounts given by their ids.
     */
    void swapAccounts(long firstId, long secondId);

    /**
     * The login type for an id is passed as a non-null enum value.
     */
    void setLoginIdType(long id, @NotNull UserLoginData.LoginIdType type);

    UserLoginData getLoginDataById(long id);

    void addLoginData(@NotNull UserLoginData data);

    void removeLoginData(long id);

    String getCurrentToken();

    void updateAccountToken(long accountId, @NotNull String token);

    void saveUserInfo(@NotNull DBUserInfo userInfo);

    CachedLoggedInUser getCachedLoggedInUser(long id);

    @NotNull
    List<SwitchAccountInfo> getSwitchAccountList();

    void removeSwitchAccount(long id);

    void clearSwitchAccounts();

    void setActiveAccount(long id);

    /**
     * Clears the session of one account, whereas removeAccount removes the account itself.
     */
    void clearAccountSession(long id);

    void removeAccount(long id);

    /**
     * Clears all account data kept by this store.
     */
    void clearAll();

}
