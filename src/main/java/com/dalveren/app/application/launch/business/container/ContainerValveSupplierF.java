package com.dalveren.app.application.launch.business.container;

import kotlin.jvm.functions.Function0;

/**
 * Deferred supplier that fetches the value from ContainerValveRegister.f() each time it is
 * invoked.
 */
public final class ContainerValveSupplierF implements Function0 {
    @Override
    public final Object invoke() {
        return ContainerValveRegister.f();
    }
}
