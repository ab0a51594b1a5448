package com.dalveren.app.biz.home.domain.interactor.home;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.biz.home.api.data.store.HomeRedDotStore;
import com.dalveren.app.biz.home.api.network.api.HomeRedDotApi;
import com.dalveren.app.biz.home.api.network.reddot.RedDotData;
import com.dalveren.app.biz.home.api.network.reddot.RedDotItem;
import com.dalveren.app.biz.home.api.network.reddot.RedDotRequest;
import com.dalveren.app.biz.home.api.network.reddot.RedDotResponse;
import com.dalveren.app.biz.home.eventbus.HomeEventBus;
import com.dalveren.app.biz.user.api.manager.UserSessionManager;
import com.dalveren.app.commonbiz.baseutils.domain.interactor.BaseInteractor;
import com.dalveren.app.infra.utils.AppComponent;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

/**
 * Checks the red dot for the home page: it shows the stored state at once, then asks the server
 * for type 28 and fires the event again if the server reports it.
 */
public class GetHomeRedDotInteractor extends BaseInteractor<AppComponent> {

    @NotNull
    public final HomeRedDotStore dataStore;
    @NotNull
    public final HomeRedDotApi networkApi;

    public GetHomeRedDotInteractor(@NotNull AppComponent cmp,
            @NotNull HomeRedDotStore dataStore,
            @NotNull HomeRedDotApi networkApi) {
        super(cmp);
        this.dataStore = dataStore;
        this.networkApi = networkApi;
    }

    @NotNull
    @Override
    public String getName() {
        return "GetHomeRedDotInteractor";
    }

    @Override
    public void execute() {
        // Logged-out users get no event at all, not even the stored state.
        if (!UserSessionManager.Companion.isLoggedIn()) {
            return;
        }

        BusEvent dotShownEvent = HomeEventBus.get().dotShownEvent;
        // The stored flag is fired first so the UI has a state before the blocking network call
        // returns.
        dotShownEvent.data = dataStore.isDotShown();//默认值，在请求到数据后再次更新
        ((HomeEventBus.DotShownListener) dotShownEvent).fire();
        try {
            int localDot = dataStore.getRedDotData().getValue();
            // The request carries only type 28, with the locally stored value, so the server can
            // compare it with its own.
            RedDotRequest req = new RedDotRequest(CollectionsKt.listOf(new RedDotItem(28, localDot)));
            // execute() is synchronous, so this method must run off the main thread.
            Response resp = networkApi.fetchRedDot(req).execute();
            if (resp.isSuccessful() && resp.body() != null) {
                RedDotData data = ((RedDotResponse) resp.body()).getData();
                if (data != null) {
                    RedDotItem redDot = null;
                    // Only the first item of type 28 counts; later duplicates are ignored.
                    for (RedDotItem dot : data.getItems()) {
                        if (dot.getType() == 28) {
                            redDot = dot;
                            break;
                        }
                    }
                    if (redDot != null) {
                        dataStore.onReceiveNewRedDot(redDot.getValue());
                        BusEvent updatedEvent = HomeEventBus.get().dotShownEvent;
                        updatedEvent.data = dataStore.isDotShown();
                        ((HomeEventBus.DotShownListener) updatedEvent).fire();
                    }
                }

            }
        } catch (Exception e) {
            // Any failure, network or parsing, is logged and dropped, and the stored state already
            // fired stays in place.
            AppLogger.logException(e);
        }

    }


}
