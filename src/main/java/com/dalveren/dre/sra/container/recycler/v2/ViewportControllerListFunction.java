package com.dalveren.dre.sra.container.recycler.v2;

import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Captures the viewport call context so that a later list result can be bound through
 * bindResolveAsyncBound.
 */
public final class ViewportControllerListFunction implements Function1 {
    public final SraRecyclerV2NViewportController controller;
    public final WorkToken token;
    public final SraRecyclerViewport.BoundTarget boundTarget;
    public final Function1 mapper;
    public final Function1 finisher;

    /**
     * The constructor parameter order differs from the delegate's order (controller, target,
     * mapper, token, list, finisher). Keep both in mind when changing either.
     */
    public ViewportControllerListFunction(
            SraRecyclerV2NViewportController controllerValue,
            Function1 mapperValue,
            WorkToken thatToken,
            SraRecyclerViewport.BoundTarget listTarget,
            Function1 finisherValue) {
        controller = controllerValue;
        boundTarget = listTarget;
        mapper = mapperValue;
        token = thatToken;
        finisher = finisherValue;
    }

 @Override
 public final Object invoke(Object nullableList) {
  // A null list passes the cast unchanged and reaches the delegate as null.
  return SraRecyclerV2NViewportController.bindResolveAsyncBound(controller, boundTarget, mapper, token, (List) nullableList, finisher);
 }
}
