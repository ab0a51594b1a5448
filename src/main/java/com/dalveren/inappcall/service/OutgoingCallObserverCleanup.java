package com.dalveren.inappcall.service;

import com.dalveren.inappcall.stateobservers.StateObserver;
import com.dalveren.inappcall.stateobservers.outgoingcall.OutgoingCallObservers;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Disposes and clears the outgoing call state observers.
 */
public final class OutgoingCallObserverCleanup implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Throwable it = (Throwable) obj;
        List<StateObserver> observers = OutgoingCallObservers.observers;
        // A null list means the observers were already cleared, so running this twice is harmless.
        if (observers != null) {
            Iterator iterator = observers.iterator();
            while (iterator.hasNext()) {
                ((StateObserver) iterator.next()).dispose();
            }
        }
        // Cleared after disposal so a later run does not dispose the same observers again.
        OutgoingCallObservers.observers = null;
        return Unit.INSTANCE;
    }
}
