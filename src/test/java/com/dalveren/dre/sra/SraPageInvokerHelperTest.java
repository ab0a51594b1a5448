/*
 * Calls SraPageInvokerHelper.invoke by method name on a root view, the way a page's script would.
 * It then checks the effects on the VafContext: the page context's image biz id, and the
 * TrackingInterceptor and ImpressionService registered there. Each test uses a new context. The
 * shared promise records every settle in order, so the settled list shows both how many calls
 * finished and with what value.
 */
package com.dalveren.dre.sra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.dre.sra.invokerhelper.SraPageInvokerHelper;
import com.dalveren.impression.dre.ImpressionService;
import com.dalveren.impression.dre.interceptor.TrackingInterceptor;
import com.dalveren.leego.js.core.engine.binding.DREArray;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.renderv3.vaf.framework.VafContext;
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The page's JS methods reach the page context and its impression and tracking services. */
@RunWith(RobolectricTestRunner.class)
public class SraPageInvokerHelperTest {
    /**
     * Collects resolve values, reject errors and the message from a code-and-message reject, in
     * order, so a failed call appears as a non-null entry.
     */
    private final List<Object> settled = new ArrayList<>();
    private final DREPromise promise = new DREPromise() {
        @Override
        public void resolve(Object value) {
            settled.add(value);
        }

        @Override
        public void reject(Throwable error) {
            settled.add(error);
        }

        @Override
        public void reject(String code, String message) {
            settled.add(message);
        }
    };

    @Test
    public void pageMethodsReachThePageAndItsServices() {
        VafContext context = new VafContext(RuntimeEnvironment.getApplication(), 7L);
        DREViewBase root = new DREViewBase(context);
        List<String> calls = new ArrayList<>();
        // Both services are lambdas that record their call, and the impression service also
        // records its force flag.
        context.registerService(TrackingInterceptor.class, () -> calls.add("cleanRecords"));
        context.registerService(ImpressionService.class, force -> calls.add("compensate " + force));

        assertTrue(SraPageInvokerHelper.canHandle("setImageBizId"));
        // The id arrives as a string and is parsed into the int 42.
        SraPageInvokerHelper.invoke(root, "setImageBizId", new DREArray(Arrays.asList((Object) "42")), promise);
        assertEquals(42, context.getPageContext().getImageBizId());
        // A biz id that is no number leaves the page's id as it was.
        SraPageInvokerHelper.invoke(root, "setImageBizId", new DREArray(Arrays.asList((Object) "x")), promise);
        assertEquals(42, context.getPageContext().getImageBizId());

        SraPageInvokerHelper.invoke(root, "cleanTrackingRecords", new DREArray(), promise);
        SraPageInvokerHelper.invoke(root, "triggerCompensationImpressionTracker", new DREArray(), promise);
        // The service calls are checked only after the main looper has run its queued work.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("cleanRecords", "compensate true"), calls);
        // All four calls resolve with null, including the one with a biz id that is not a number.
        assertEquals(Arrays.asList(null, null, null, null), settled);
    }

    @Test
    public void theImpressionDelayLeavesThePagesImageBizIdAsItWas() {
        VafContext context = new VafContext(RuntimeEnvironment.getApplication(), 7L);
        DREViewBase root = new DREViewBase(context);
        SraPageInvokerHelper.invoke(root, "setImageBizId", new DREArray(Arrays.asList((Object) "42")), promise);
        // Setting the impression delay after the id leaves the id at 42, and both calls resolve
        // with null.
        SraPageInvokerHelper.invoke(root, "setUbtImpressionDelay", new DREArray(Arrays.asList((Object) 1500L)), promise);
        assertEquals(42, context.getPageContext().getImageBizId());
        assertEquals(Arrays.asList(null, null), settled);
    }
}
