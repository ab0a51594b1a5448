package com.dalveren.dre.sra.container.recycler.v2.presentation;

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel;

import kotlin.jvm.functions.Function1;

/**
 * Predicate over section plans via isFlowCard.
 */
public final class SectionPlanCompileFunction implements Function1 {

    @Override
    public final Object invoke(Object plan) {
        return SraRecyclerPresentationCompiler.isFlowCard((SraRecyclerModel.SectionPlan) plan);
    }
}
