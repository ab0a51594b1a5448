package com.dalveren.dre.sra.container.recycler.v2.presentation;

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel;

import kotlin.jvm.functions.Function1;

/**
 * Maps a section plan to its cell sequence via toCellSequence.
 */
public final class SectionPlanBuildFunction implements Function1 {

    @Override
    public final Object invoke(Object plan) {
        return SraRecyclerPresentationCompiler.toCellSequence((SraRecyclerModel.SectionPlan) plan);
    }
}
