package com.dalveren.dre.sra.invokerhelper;

import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.dre.sra.container.recycler.InsertOrReplaceAnimationCallback;
import com.dalveren.dre.sra.container.recycler.InsertOrReplaceAnimationResult;
import com.dalveren.dre.sra.container.recycler.SraRecyclerVNode;
import com.dalveren.dre.sra.container.recycler.invoker.ISraInvokerCallBack;
import com.dalveren.dre.sra.container.recycler.invoker.ISraInvokerGetItemBoundCallback;
import com.dalveren.leego.dre.base.toggle.ToggleManager;
import com.dalveren.leego.js.core.engine.JSCallback;
import com.dalveren.leego.js.core.engine.binding.DREArray;
import com.dalveren.leego.js.core.engine.binding.DREMap;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.renderv3.vaf.virtualview.helper.ThreadUtils;
import com.dalveren.leego.uimanager.VVCallBackWrapper;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;

/**
 * Bridge from JS method names to SraRecyclerVNode calls. Each call resolves its promise exactly
 * once, either here or from a callback.
 */
public class SraViewInvokerHelper {

    private static final String ITEM_SPLICE_LOG_TAG = "SraItemSplice";

    /**
     * Check the method is implemented in this bridge
     */
    public static boolean canHandle(String methodName) {
        // Must stay in step with the switch in invoke; unmatched names fall to default and resolve
        // with null.
        switch (methodName) {
            case "registerInfiniteScrollingAction":
            case "removeOnScrollEnd":
            case "removeOnOverScrollBottom":
            case "registerPullToRefreshAction":
            case "removeInfiniteScrollingAction":
            case "registerTopVisibleIndexChangeAction":
            case "setLayoutModelArray":
            case "registerTopVisibleIndexChangeActionV2":
            case "jumpToNextPagingCard":
            case "insertOrReplaceWithAnimation":
            case "presetVV":
            case "getAsyncItemBound":
            case "reloadData":
            case "scrollToDisplayItem":
            case "insertDataBeforeKey":
            case "registerOnScrollEnd":
            case "scrollToIndex":
            case "setLoadMoreText":
            case "insertOrReplaceWithConfig":
            case "scrollToIndexWithConfig":
            case "scrollTo":
            case "getDataByKey":
            case "setForbiddenAreaConfig":
            case "batchUpdateData":
            case "insertOrReplaceData":
            case "registerOnOverScrollTop":
            case "removeTopVisibleIndexChangeAction":
            case "releaseInteractionLock":
            case "handleBeginDrag":
            case "removeOnOverScrollTop":
            case "stopPullToRefreshAnimation":
            case "setScrollEnabled":
            case "registerOnDragEnd":
            case "registerPagingAction":
            case "stopInfiniteScrollingAnimation":
            case "hidePullToRefreshView":
            case "updateDataByKey":
            case "jumpToPreviousPagingCard":
            case "removeOnDragEnd":
            case "insertOrReplaceItemsWithAnimation":
            case "showScrollIndicator":
            case "insertDataAfterKey":
            case "scrollStickyViewToTop":
            case "registerOnOverScrollBottom":
            case "cleanTrackingRecords":
            case "removeDataByKey":
            case "removeDataByKeys":
            case "addMoreLayoutModelData":
            case "showPullToRefreshView":
            case "scrollToTop":
            case "showLoadingWithInteractionLock":
            case "getItemBound":
                return true;
        }

        return false;
    }

    /**
     * Invoke the SraRecyclerVNode method
     */
    public static void invoke(SraRecyclerVNode instance, String methodName, DREArray params, DREPromise jsPromise) {

        // Each early return below calls endSection itself, because they skip the shared end of the
        // method.
        Trace.beginSection("ViewInvoke" + methodName);

        Object ret = null;

        switch (methodName) {
            // The promise is resolved from the animation callback with the result JSON, not with
            // ret, so this case returns early.
            case "insertOrReplaceItemsWithAnimation": {
                final int size = params.size();
                String dataPath = params.getString(0);
                int start = params.getInt(1);
                int count = params.getInt(2);
                String animationConfig = params.getString(3);
                // An optional fifth argument sets the insert position; with four or fewer
                // arguments null is passed.
                String insertPosition = params.size() > 4 ? params.getString(4) : null;

                if (size > 4) {
                    // ret is set but never resolved on this path, because the method returns
                    // before the final resolve.
                    ret = insertPosition;
                }

                instance.insertOrReplaceItemsWithAnimation(
                    dataPath,
                    start,
                    count,
                    animationConfig,
                    insertPosition,
                    new InsertOrReplaceAnimationCallback() {
                        @Override
                        public void onResult(InsertOrReplaceAnimationResult result) {
                            jsPromise.resolve(result.toJSONObject());
                        }
                    }
                );

                Trace.endSection();
                return;
            }

            case "insertOrReplaceWithAnimation": {
                instance.insertOrReplaceWithAnimation(params.getInt(0),
                                                    params.getInt(1),
                                                    params.getString(2),
                                                    params.size() > 3 ? params.getString(3) : null,
                                                    params.size() > 4 ? params.getString(4) : null
                );
                break;
            }

            case "insertOrReplaceData": {
                instance.insertOrReplaceData(
                    params.getInt(0), 
                    params.getInt(1), 
                    params.getString(2)
                );
                break;
            }

            case "batchUpdateData": {
                instance.batchUpdateData(params.getString(0));
                break;
            }

            case "setLayoutModelArray": {
                instance.setLayoutModelArray(params.getString(0));
                break;
            }

            case "addMoreLayoutModelData": {
                instance.addMoreLayoutModelData(params.getString(0));
                break;
            }

            case "setForbiddenAreaConfig": {
                instance.setForbiddenAreaConfig(params.getString(0));
                break;
            }

            case "reloadData": {
                instance.reloadData();
                break;
            }
            case "showScrollIndicator": {
                instance.showScrollIndicator(params.getBoolean(0));
                break;
            }
            case "setScrollEnabled": {
                instance.setScrollEnabled(params.getBoolean(0));
                break;
            }

            // LoadMore

            case "registerInfiniteScrollingAction": {
                // The second argument is an int whose meaning is defined by
                // registerInfiniteScrollingAction.
                instance.registerInfiniteScrollingAction(
                    new VVCallBackWrapper((JSCallback)params.get(0)), 
                    params.getInt(1)
                );
                break;
            }

            case "removeInfiniteScrollingAction": {
                instance.removeInfiniteScrollingAction();
                break;
            }

            case "showLoadingWithInteractionLock": {
                instance.showLoadingWithInteractionLock();
                break;
            }

            case "releaseInteractionLock": {
                instance.releaseInteractionLock();
                break;
            }

            case "stopInfiniteScrollingAnimation": {
                instance.stopInfiniteScrollingAnimation();
                break;
            }

            case "setLoadMoreText": {
                instance.setLoadMoreText(params.getString(0));
                break;
            }

            // PullToRefresh

            case "registerPullToRefreshAction": {
                instance.registerPullToRefreshAction(new VVCallBackWrapper((JSCallback)params.get(0)));
                break;
            }

            case "stopPullToRefreshAnimation": {
                instance.stopPullToRefreshAnimation();
                break;
            }

            case "hidePullToRefreshView": {
                instance.hidePullToRefreshView();
                break;
            }

            case "showPullToRefreshView": {
                instance.showPullToRefreshView();
                break;
            }

            case "registerOnScrollEnd": {
                instance.registerOnScrollEnd(new VVCallBackWrapper((JSCallback)params.get(0)));
                break;
            }

            case "removeOnScrollEnd": {
                instance.removeOnScrollEnd();
                break;
            }

            case "registerOnOverScrollTop": {
                instance.registerOnOverScrollTop(new VVCallBackWrapper((JSCallback)params.get(0)));
                break;
            }
            
            case "removeOnOverScrollTop": {
                instance.removeOnOverScrollTop();
                break;
            }

            case "registerOnOverScrollBottom": {
                instance.registerOnOverScrollBottom(new VVCallBackWrapper((JSCallback)params.get(0)));
                break;
            }
            
            case "removeOnOverScrollBottom": {
                instance.removeOnOverScrollBottom();
                break;
            }

            case "registerTopVisibleIndexChangeAction": {
                instance.registerTopVisibleIndexChangeAction(new VVCallBackWrapper((JSCallback)params.get(0)));
                break;
            }

            case "registerTopVisibleIndexChangeActionV2": {
                instance.registerTopVisibleIndexChangeActionV2(
                    new VVCallBackWrapper((JSCallback)params.get(0)),
                    params.getString(1)
                );
                break;
            }

            case "removeTopVisibleIndexChangeAction": {
                instance.removeTopVisibleIndexChangeAction();
                break;
            }

            case "handleBeginDrag": {
                instance.handleBeginDrag(new VVCallBackWrapper((JSCallback)params.get(0)));
                break;
            }

            case "registerOnDragEnd": {
                instance.registerOnDragEnd(new VVCallBackWrapper((JSCallback)params.get(0)));
                break;
            }

            case "removeOnDragEnd": {
                instance.removeOnDragEnd();
                break;
            }

            case "registerPagingAction": {
                instance.registerPagingAction(new VVCallBackWrapper((JSCallback)params.get(0)));
                break;
            }

            case "jumpToNextPagingCard": {
                instance.jumpToNextPagingCard();
                break;
            }

            case "jumpToPreviousPagingCard": {
                instance.jumpToPreviousPagingCard();
                break;
            }

            // Accepted so canHandle returns true, but does no work and resolves with null.
            case "presetVV": {
                break;
            }

            // Data

            case "insertDataBeforeKey": {
                instance.insertDataBeforeKey(params.getString(0), params.getString(1));
                break;
            }

            case "insertDataAfterKey": {
                instance.insertDataAfterKey(params.getString(0), params.getString(1));
                break;
            }

            case "updateDataByKey": {
                // 当 RecyclerViewLayoutIdOptToggle 启用并且存在第三个参数时，使用 updateDataByKeyOpt.

                if (ToggleManager.INSTANCE.getDreRecyclerViewLayoutIdOptToggle() && params.getString(2) != null) {
                    instance.updateDataByKeyOpt(
                        params.getString(0),
                        params.getString(1),
                        params.getString(2)
                    );
                } else {
                    instance.updateDataByKey(params.getString(0), params.getString(1));
                }
                break;
            }

            case "getDataByKey": {
                // Same rule as updateDataByKey, keyed on the second argument. The value found
                // becomes the promise result.
                if (ToggleManager.INSTANCE.getDreRecyclerViewLayoutIdOptToggle() && params.getString(1) != null) {
                    ret = instance.getDataByKeyOpt(params.getString(0), params.getString(1));
                } else {
                    ret = instance.getDataByKey(params.getString(0));
                }
                break;
            }

            case "removeDataByKey": {
                instance.removeDataByKey(params.getString(0));
                break;
            }

            case "removeDataByKeys": {
                instance.removeDataByKeys(params.getString(0));
                break;
            }

            case "scrollToDisplayItem": {
                instance.scrollToDisplayItem(params.getString(0));
                break;
            }

            case "scrollTo": {
                // The callback is optional; with zero arguments nothing happens and the promise
                // still resolves.
                if (params.size() == 1) {
                    instance.scrollTo((DREMap)params.get(0), null);
                } else if (params.size() > 1) {
                    instance.scrollTo((DREMap)params.get(0), new VVCallBackWrapper((JSCallback)params.get(1)));
                }
                break;
            }

            case "scrollToIndex": {
                // A callback at index 1 is required here, unlike scrollTo.
                instance.scrollToIndex(params.getInt(0), new VVCallBackWrapper((JSCallback)params.get(1)));
                break;
            }

            case "scrollToIndexWithConfig": {
                instance.scrollToIndexWithConfig(
                    params.getInt(0),
                    params.getString(1),
                    new VVCallBackWrapper((JSCallback)params.get(2))
                );
                break;
            }

            case "scrollToTop": {
                instance.scrollToTop();
                break;
            }

            case "cleanTrackingRecords": {
                instance.cleanTrackingRecords();
                break;
            }

            case "getAsyncItemBound":{
                // Bounds must be read on the UI thread. The promise settles from the callback
                // after this method returns, so the final resolve is skipped.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long startTime = SystemClock.currentThreadTimeMillis();
                        // Timing and trace hooks wrap the body only when it is on the main looper,
                        // so enter and exit stay paired.
                        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                        if (onMainThread) {
                            TraceMonitor.methodEnter("run", "com/dalveren/dre/sra/invokerhelper/SraViewInvokerHelper$3", "runnable");
                        }
                        instance.getAsyncItemBound(params.getString(0), new ISraInvokerGetItemBoundCallback() {
                            @Override
                            public void onGetItemBoundSuccess(JSONObject result) {
                                jsPromise.resolve(result);
                            }

                            @Override
                            public void onGetItemBoundFailed() {
                                // Failure rejects with no reason, so JS sees a rejection without
                                // an error object.
                                jsPromise.reject(null);
                            }
                        });
                        if (onMainThread) {
                            TraceMonitor.methodExit("run", "com/dalveren/dre/sra/invokerhelper/SraViewInvokerHelper$3", "runnable");
                        }
                        CpuAsmEntry.asmRunnableEntry(startTime,
                                "java/lang/Object-com/dalveren/dre/sra/invokerhelper/SraViewInvokerHelper$3");
                    }
                });

                Trace.endSection();
                return;
            }

            case "insertOrReplaceWithConfig":{
                instance.insertOrReplaceWithConfig(
                    params.getString(0),
                    params.getString(1)
                );
                break;
            }
            case "getItemBound":{
                // Bound lookup runs on the UI thread, and the promise resolves there with whatever
                // getItemBound returns, possibly null.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long startTime = SystemClock.currentThreadTimeMillis();
                        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                        if (onMainThread) {
                            TraceMonitor.methodEnter("run", "com/dalveren/dre/sra/invokerhelper/SraViewInvokerHelper$2", "runnable");
                        }
                        jsPromise.resolve(instance.getItemBound(params.getString(0)));
                        if (onMainThread) {
                            TraceMonitor.methodExit("run", "com/dalveren/dre/sra/invokerhelper/SraViewInvokerHelper$2", "runnable");
                        }
                        CpuAsmEntry.asmRunnableEntry(startTime,
                                "java/lang/Object-com/dalveren/dre/sra/invokerhelper/SraViewInvokerHelper$2");
                    }
                });
                Trace.endSection();
                return;
            }

            case "scrollStickyViewToTop":{
                // Success and failure both resolve, never reject, so JS must tell them apart by
                // the result string.
                instance.scrollStickyViewToTop(
                    params.getString(0),
                    params.getString(1),
                    new ISraInvokerCallBack() {
                        @Override
                        public void onInvokeSuccess(String result) {
                            jsPromise.resolve(result);
                        }

                        @Override
                        public void onInvokeFailed(String result) {
                            jsPromise.resolve(result);
                        }
                    }
                );
                Trace.endSection();
                return;
            }

            default:
                break;
        }

        Trace.endSection();
        // ret is null for every case except getDataByKey.
        jsPromise.resolve(ret);
    }
}
