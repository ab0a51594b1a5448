package com.dalveren.inappcall.service;

import java.util.Iterator;
import java.util.List;

import com.dalveren.inappcall.stateobservers.StateObserver;
import com.dalveren.inappcall.stateobservers.incomingcall.IncomingCallObservers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Disposes and clears the incoming call state observers.
 */
public final class IncomingCallObserverCleanup implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Throwable it = (Throwable) obj;
        List<StateObserver> observers = IncomingCallObservers.observers;
        // A null list means the observers were already cleared, so running this twice is harmless.
        if (observers != null) {
            Iterator iterator = observers.iterator();
            while (iterator.hasNext()) {
                ((StateObserver) iterator.next()).dispose();
            }
        }
        // Cleared after disposal so a later run does not dispose the same observers again.
        IncomingCallObservers.observers = null;
        return Unit.INSTANCE;
    }
}
