package com.dalveren.plugins.chatinterface.shopuserdetail;

import java.util.List;

import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

/**
 * Static helper that fills default arguments for UserDetailService calls made from Kotlin.
 */
public final class UserDetailDefaults {

        // Calls getUsernameInfoFromLocal, passing null for each argument flagged in mask.
        public static List getUsernameInfoFromLocal(
            UserDetailService instance,
            List userIds,
            Integer serviceId,
            ChatParams chatParams,
            int mask,
            Object handler
    ) {
       // A non-null handler marks a super call, which cannot take default arguments here, so it
       // fails at once.
       if (handler != null) {
           throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUsernameInfoFromLocal");
       }
       // Bit 2 replaces serviceId with null and bit 4 replaces chatParams with null. For example,
       // mask 6 passes null for both, and mask 0 passes both through. userIds is never defaulted.
       return instance.getUsernameInfoFromLocal(userIds, (mask & 2) != 0 ? null : serviceId, (mask & 4) != 0 ? null : chatParams);
    }
}
