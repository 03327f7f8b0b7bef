/*
 * Gathers four Koin module groups into the list initKoin loads.
 */
package com.evradex.wc.di

val appModules = listOf(
    viewModelModule,
    useCaseModule,
    serviceModule,
    repositoryModule
)
