package com.evradex.wc.di

import org.koin.core.KoinApplication
import org.koin.core.context.startKoin

/**
 * Koin starts only once per process; a second startKoin call throws.
 */
fun initKoin(appDeclaration: KoinApplication.() -> Unit = {}) {
    startKoin {
        // The caller's declaration runs before the app modules are loaded.
        appDeclaration()
        modules(appModules)
    }
}

// No-argument entry point with an empty declaration.
fun initKoin() = initKoin {}
