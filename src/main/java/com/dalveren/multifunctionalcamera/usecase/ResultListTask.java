package com.dalveren.multifunctionalcamera.usecase;

import com.dalveren.multifunctionalcamera.function.PhotoFunction;

import java.util.List;

public final class ResultListTask implements Runnable {
    public final ListUseCase useCase;
    public final ListUseCase.ListResultHolder resultHolder;
    public final List firstList;
    public final List secondList;
    public final List thirdList;

    public ResultListTask(ListUseCase listUseCase, ListUseCase.ListResultHolder listResultHolder, List list, List list2, List list3) {
        this.useCase = listUseCase;
        this.resultHolder = listResultHolder;
        this.firstList = list;
        this.secondList = list2;
        this.thirdList = list3;
    }

    @Override
    public final void run() {
        // Results are dropped once the view is unbound or when the holder has no callback.
        if (useCase.view != null) {
            PhotoFunction.ListCallback callback = resultHolder.callback;
            if (callback != null) {
                callback.onResult(firstList, secondList, thirdList);
            }
        }
    }
}
