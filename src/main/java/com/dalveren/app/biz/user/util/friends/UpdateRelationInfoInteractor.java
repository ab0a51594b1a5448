package com.dalveren.app.biz.user.util.friends;

import com.dalveren.app.commonbiz.baseutils.domain.interactor.BaseInteractor;
import com.dalveren.app.infra.utils.AppComponent;
import com.dalveren.app.infra.utils.DataStoreNames;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.friendcommon.external.decouple_api.FriendRelationBizApi;

import org.jetbrains.annotations.NotNull;

public final class UpdateRelationInfoInteractor extends BaseInteractor<AppComponent> {

    public UpdateRelationInfoInteractor(@NotNull AppComponent appComponent) {
        super(appComponent);
    }

    @Override
    @NotNull
    public String getName() {
        return "UpdateRelationInfoInteractor";
    }

    /**
     * Relation info is refreshed only when the friend service is registered; otherwise the call
     * silently does nothing.
     */
    @Override
    public void execute() {
        ServiceRouter serviceRouter = ServiceRouter.INSTANCE;
        com.dalveren.core.context.CoreContext context = DataStoreNames.ContextHolder.context;
        FriendRelationBizApi friendRelationBizApi = serviceRouter.getService(FriendRelationBizApi.class);
        if (friendRelationBizApi != null) {
            friendRelationBizApi.updateRelationInfo();
        }
    }
}
