/*
 * Holds one process-wide ReactParentComponent. Kotlin's default synchronized lazy builds
 * AppReactDependency once, on the first read of dependency's value, even when threads race for it.
 */
package com.dalveren.app.container.rn.react.dagger2

/**
 * The app-level dependencies of the React Native container's component, built on first use.
 */
object ReactDependencyHolder {
    @JvmField
    val dependency: Lazy<ReactParentComponent> = lazy { AppReactDependency() }
}
