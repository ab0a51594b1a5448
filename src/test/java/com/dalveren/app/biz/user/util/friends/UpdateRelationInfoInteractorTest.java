/*
 * Checks that UpdateRelationInfoInteractor looks up FriendRelationBizApi in the ServiceRouter on
 * each execute. With none registered, the call does nothing and does not throw. Once a service is
 * registered, one execute calls its single method exactly once.
 */
package com.dalveren.app.biz.user.util.friends;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.infra.utils.NetworkEventBus;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.friendcommon.external.decouple_api.FriendRelationBizApi;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

public class UpdateRelationInfoInteractorTest {

    @After
    public void tearDown() {
        // Removes the registration so the service does not carry into other tests through the
        // router.
        ServiceRouter.getServices().remove(FriendRelationBizApi.class);
    }

    @Test
    public void refreshesTheRegisteredFriendServiceAndSkipsWhileNoneIsRegistered() {
        UpdateRelationInfoInteractor interactor = new UpdateRelationInfoInteractor(new NetworkEventBus());
        interactor.execute();

        AtomicInteger refreshes = new AtomicInteger();
        // The API is given as a lambda over a counter, so each call adds one.
        ServiceRouter.register(FriendRelationBizApi.class, (FriendRelationBizApi) refreshes::incrementAndGet);
        interactor.execute();
        assertEquals(1, refreshes.get());
    }
}
