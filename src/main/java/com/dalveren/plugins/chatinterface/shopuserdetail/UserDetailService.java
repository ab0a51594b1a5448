package com.dalveren.plugins.chatinterface.shopuserdetail;

import java.util.List;

import com.dalveren.plugins.chatinterface.ChatResult;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import org.jetbrains.annotations.NotNull;

public interface UserDetailService {

    /**
     * @param userIds 用户ID
     */
    @NotNull
    List<UserBrief> getUserNames(@NotNull List<Long> userIds);

    /**
     * @param userIds 用户ID
     */
    @NotNull
    List<UserProfile> getUserDetails(@NotNull List<Long> userIds);

    /**
     * @param userIds 用户ID
     */
    @NotNull
    ChatResult<List<UserProfile>> fetchUserDetails(@NotNull List<Long> userIds);

    /**
     * @param userId 用户ID
     */
    @NotNull
    UserDetail getUserDetail(long userId);

    @NotNull
    ChatResult<UserDetail> fetchUserDetail(@NotNull UserDetailRequest request);

    /**
     * 获取用户行为标签
     * @param userIds 用户ID
     */
    @NotNull
    List<UserTag> getUserTags(@NotNull List<Long> userIds);

    /**
     * 获取用户行为标签
     * @param userIds 用户ID
     */
    @NotNull
    ChatResult<List<UserTag>> fetchUserTags(@NotNull List<Long> userIds);

    @NotNull
    ChatResult<List<UserBrief>> fetchUserList(@NotNull UserListRequest param);

    /**
     * serviceId and chatParams may be null; UserDetailDefaults relies on that to fill them.
     */
    @NotNull
    List<UsernameInfo> getUsernameInfoFromLocal(@NotNull List<Long> userIds, Integer serviceId, ChatParams chatParams);


    /**
     * Uses raw lists, so element types are not checked at compile time.
     */
    @NotNull
    List getUsernameInfo(Integer serviceId, @NotNull List userIds, @NotNull List params);

}
