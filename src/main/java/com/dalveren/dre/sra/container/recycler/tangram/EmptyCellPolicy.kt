package com.dalveren.dre.sra.container.recycler.tangram

object EmptyCellPolicy {

    /**
     * Both true or both false gives NONE: the template and the JSON already agree.
     */
    fun resolve(targetTemplateIsEmpty: Boolean, jsonHasEmptyCell: Boolean): EmptyCellAction =
        when {
            !targetTemplateIsEmpty && jsonHasEmptyCell -> EmptyCellAction.STRIP_ON_INSERT
            targetTemplateIsEmpty && !jsonHasEmptyCell -> EmptyCellAction.SYNTHESIZE_ON_EMPTY
            else -> EmptyCellAction.NONE
        }
}
