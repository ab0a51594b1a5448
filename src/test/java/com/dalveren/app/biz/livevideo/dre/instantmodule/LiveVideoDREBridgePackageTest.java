/*
 * Builds the package's first native module by reflection through its InstantModuleContext
 * constructor, the way an engine would. Every promise outcome is recorded in answers and every JS
 * call in jsCalls. The test first calls show with no live service, then registers a
 * TestLiveService and drives show, a close callback from the service, pageOnWillAppear and close.
 * The after hook removes the registration so later tests start without it.
 */
package com.dalveren.app.biz.livevideo.dre.instantmodule;

import static org.junit.Assert.assertEquals;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.js.core.instantmodule.DRELiveStreamingFloatingWindowSpec;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;
import com.dalveren.live.livewrapper.TestLiveService;
import com.dalveren.live.livewrapper.servicerouter.LiveServiceRouter;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The live video DRE package's floating window module, made as an engine makes it, reaching the live service. */
public class LiveVideoDREBridgePackageTest {
    private final List<Object> answers = new ArrayList<>();
    private final List<String> jsCalls = new ArrayList<>();
    /**
     * Resolves and rejects go to one list, and a coded rejection keeps only its code, so a failure
     * shows up as its code string in order.
     */
    private final DREPromise promise = new DREPromise() {
        @Override
        public void resolve(Object value) {
            answers.add(value);
        }

        @Override
        public void reject(Throwable error) {
            answers.add(error);
        }

        @Override
        public void reject(String code, String message) {
            answers.add(code);
        }
    };

    @After
    public void dropLiveService() {
        ServiceRouter.getServices().remove(LiveServiceRouter.class);
    }

    @Test
    public void theModuleShowsAndClosesTheWindowThroughTheLiveService() throws Exception {
        InstantModuleContext context = new InstantModuleContext() {
            @Override
            public void callJsFunction(String module, String method, Object... args) {
                jsCalls.add(module + "." + method + Arrays.toString(args));
            }
        };
        DRELiveStreamingFloatingWindowSpec module = (DRELiveStreamingFloatingWindowSpec) new LiveVideoDREBridgePackage()
                .getNativeModules().get(0).getConstructor(InstantModuleContext.class).newInstance(context);
        module.show(3, "{}", promise);
        assertEquals(List.of("show: liveService null"), answers);

        TestLiveService service = new TestLiveService();
        ServiceRouter.register(LiveServiceRouter.class, service);
        // The id goes in as 7.9 yet the service records 7, so the module truncates the number to
        // an integer before it calls the service.
        module.show(7.9, "{\"roomId\":9}", promise);
        // The listener the module gave the service turns this callback into a DREEventEmitter emit
        // carrying the event name and the reason.
        service.listener.onCloseFloatingWindow(7, "bye");
        module.pageOnWillAppear(7);
        module.close(7, "{}", promise);
        assertEquals(List.of("show 7 {\"roomId\":9}", "appear 7 dre", "close 7 {}"), service.calls);
        assertEquals(List.of("show: liveService null", "shown", "closed"), answers);
        assertEquals(List.of("DREEventEmitter.emit[onCloseLiveStreamingFloatingWindow, bye]"), jsCalls);
    }
}
