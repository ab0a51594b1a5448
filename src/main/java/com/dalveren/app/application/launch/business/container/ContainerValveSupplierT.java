package com.dalveren.app.application.launch.business.container;

import kotlin.jvm.functions.Function0;

/**
 * Deferred supplier that fetches the value from ContainerValveRegister.t() each time it is
 * invoked.
 */
public final class ContainerValveSupplierT implements Function0 {
    @Override
    public final Object invoke() {
        return ContainerValveRegister.t();
    }
}
