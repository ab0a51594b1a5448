package com.dalveren.plugins.accountfacade;

import android.app.Activity;

import com.dalveren.plugins.accountfacade.data.model.AccountModel;

import org.jetbrains.annotations.NotNull;

/**
 * 登录状态信息变更接口。
 */
public interface AccountFacade {
    /**
     *
     * @param account -
     * @param isRegistered - 是否是新注册用户。
     */
    void updateAccountState(@NotNull AccountModel.AccountInfo account, boolean isRegistered);

    /**
     * Ends the logged-in state.
     */
    void logout();

    /**
     * Clears the stored session.
     */
    void clearSession();

    /**
     * @param activity host activity
     * @param permission 权限类型
     * @param grantResults 权限结果
     */
    void handlePermissionResult(@NotNull Activity activity, String permission,
                                @NotNull int[] grantResults, String scene);
    /**
     * 跳转到登录页面
     *
     * @param source 登录来源
     */
    void launchLogin(@NotNull Activity activity, @NotNull String source);

    /**
     * 跳转到注册页面
     *
     * @param activity 调用发起的Activity
     * @param source 注册来源
     */
    void launchRegister(@NotNull Activity activity, String source);

    /**
     * 启动第三方登录页
     *
     * @param activity 发起Activity
     * @param source 登录来源
     */
    void launchSocialLogin(@NotNull Activity activity, @NotNull String source);
}
