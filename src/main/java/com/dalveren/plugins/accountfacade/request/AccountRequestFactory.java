package com.dalveren.plugins.accountfacade.request;

import com.dalveren.plugins.accountfacade.data.param.AccountParam;
import com.dalveren.plugins.accountfacade.data.param.BindParam;
import com.dalveren.plugins.accountfacade.network.request.CheckRequestParam;
import com.dalveren.plugins.accountfacade.network.request.TokenRequestParam;
import com.dalveren.plugins.accountfacade.network.request.UpdateRequestParam;
import com.dalveren.plugins.accountfacade.network.request.VerifyRequestParam;
import com.dalveren.protocol.action.ClientIdentifier;

import org.jetbrains.annotations.NotNull;

public interface AccountRequestFactory {
    void sendAccountRequest(@NotNull String source);
    void sendUpdateRequest(@NotNull UpdateRequestParam param);
    void sendBindRequest(@NotNull BindParam bindParam);
    void sendVerifyRequest(@NotNull VerifyRequestParam param);
    /**
     * Returns the request body as a String for the caller to send, unlike the send methods above.
     */
    @NotNull String buildRefreshRequest(int channelId, ClientIdentifier identifier);
    @NotNull String buildSessionRequest(int channelId, ClientIdentifier identifier);
    @NotNull String buildLoginRequest(@NotNull AccountParam param);
    /**
     * confirmPwd, itemId and identifier may be null; the other reference parameters must not be.
     */
    @NotNull String buildRegisterRequest(@NotNull String email, @NotNull String nickname, @NotNull String password,
                                         String confirmPwd, @NotNull String phone, int channelId, Integer itemId,
                                         ClientIdentifier identifier);
    @NotNull String buildTokenRequest(@NotNull TokenRequestParam param);
    @NotNull String buildCheckRequest(@NotNull CheckRequestParam param);
    @NotNull String getShopInfo();
    /**
     * Builds the request body for the given shop id.
     */
    @NotNull String buildShopRequest(long shopId);
}
