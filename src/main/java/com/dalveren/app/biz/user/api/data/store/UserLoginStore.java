package com.dalveren.app.biz.user.api.data.store;

import com.dalveren.app.infra.storage.util.datastore.BooleanDataStoreItem;
import com.dalveren.app.infra.storage.util.datastore.DataStoreItem;
import com.dalveren.app.infra.storage.util.datastore.DataStoreItemFactory;
import com.dalveren.app.infra.storage.util.datastore.LongDataStoreItem;
import com.dalveren.app.infra.storage.util.datastore.LongDataStoreItemImpl;
import com.dalveren.app.infra.storage.util.datastore.StringDataStoreItem;
import com.dalveren.core.datastore.KeyValueStore;

/**
 * 登录相关信息的本地存储
 */
public class UserLoginStore {

    /**
     * Each item keeps its own key and default, so renaming a key string loses the value already
     * stored under the old key.
     */
    public final LongDataStoreItem lastUserId;
    public final StringDataStoreItem lastUserPw;
    public final StringDataStoreItem lastUserFbToken;
    public final StringDataStoreItem lastUserBeetalkToken;
    public final StringDataStoreItem shopeeToken;
    public final BooleanDataStoreItem lastUserWasToB;

    public UserLoginStore(KeyValueStore keyValueStore, DataStoreItemFactory factory) {
        // String items default to an empty string when nothing has been stored yet.
        lastUserPw = factory.createString(keyValueStore, "lastUserPW", "");
        lastUserFbToken = factory.createString(keyValueStore, "lastUserFBToken", "");
        lastUserBeetalkToken = factory.createString(keyValueStore, "lastUserBeetalkToken", "");
        // Stored under "lastUserIdLong", which is not the field name. It defaults to 0 when
        // nothing is stored.
        lastUserId = factory.createLong(keyValueStore, "lastUserIdLong", 0L);
        shopeeToken = factory.createString(keyValueStore, "shopeeToken", "");
        // Defaults to false when nothing is stored.
        lastUserWasToB = factory.createBoolean(keyValueStore, "lastUserWasToB", false);
    }

    /**
     * All accessors synchronise on this store, so a single get or set does not interleave with
     * another one on the same store.
     */
    public synchronized String getLastUserPw() {
        return lastUserPw.get();
    }

    public synchronized void setLastUserPw(String pw) {
        lastUserPw.set(pw);
    }

    public synchronized long getLastUserId() {
        // This cast assumes the factory always returns a LongDataStoreItemImpl. A different
        // implementation would throw ClassCastException.
        return ((LongDataStoreItemImpl) lastUserId).get();
    }

    /**
     * The id is boxed and set through the generic item interface.
     */
    public synchronized void setLastUserId(long id) {
        ((DataStoreItem) (LongDataStoreItemImpl) lastUserId).set(Long.valueOf(id));
    }

    public synchronized String getLastUserFbToken() {
        return lastUserFbToken.get();
    }

    public synchronized void setLastUserFbToken(String token) {
        lastUserFbToken.set(token);
    }

    public synchronized String getLastUserBeetalkToken() {
        return lastUserBeetalkToken.get();
    }

    /**
     * shopeeToken can be set here, but this class has no getter for it, and lastUserBeetalkToken
     * has no setter.
     */
    public synchronized void setShopeeToken(String token) {
        shopeeToken.set(token);
    }

    public synchronized boolean isLastUserWasToB() {
        return lastUserWasToB.get();
    }

    public synchronized void setLastUserWasToB(boolean wasToB) {
        lastUserWasToB.set(wasToB);
    }
}
