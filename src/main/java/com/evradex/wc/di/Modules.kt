/*
 * Declares the Koin modules that wire the app together. There is one ApiService and one instance
 * of each repository implementation, bound to its domain interface. A fresh use case is made on
 * every injection, and view models are created through Koin's view-model support. Constructor
 * references let Koin fill each parameter from what is declared here, so a class can be built only
 * if every type it asks for appears in one of these modules. Because ApiService is single, the
 * token set at sign-in is the one every repository sends.
 */
package com.evradex.wc.di

import com.evradex.wc.data.remote.ApiService
import com.evradex.wc.data.repository.*
import com.evradex.wc.domain.repository.*
import com.evradex.wc.domain.usecase.auth.*
import com.evradex.wc.domain.usecase.bookings.*
import com.evradex.wc.domain.usecase.dashboard.GetDashboardStatsUseCase
import com.evradex.wc.domain.usecase.globaljobs.*
import com.evradex.wc.domain.usecase.invoices.*
import com.evradex.wc.domain.usecase.leads.*
import com.evradex.wc.presentation.screens.auth.*
import com.evradex.wc.presentation.screens.globalsettings.GlobalSettingsViewModel
import org.koin.core.module.dsl.*
import org.koin.dsl.*

val serviceModule = module {
    // Built with its default base URL, taken from WC_API_URL.
    single { ApiService() }
}

val repositoryModule = module {
    // bind registers the implementation under its interface as well. Anything asking for
    // AuthRepository therefore gets this one instance and sees the same session flows.
    singleOf(::AuthRepositoryImpl) bind AuthRepository::class
    singleOf(::BookingRepositoryImpl) bind BookingRepository::class
    singleOf(::BookingJobRepositoryImpl) bind BookingJobRepository::class
    singleOf(::DashboardRepositoryImpl) bind DashboardRepository::class
    singleOf(::GlobalJobRepositoryImpl) bind GlobalJobRepository::class
    singleOf(::InvoiceRepositoryImpl) bind InvoiceRepository::class
    singleOf(::LeadRepositoryImpl) bind LeadRepository::class
}

val useCaseModule = module {
    // factoryOf creates a new use case each time one is injected, so no two view models share an
    // instance.
    factoryOf(::JoinTeamUseCase)
    factoryOf(::LoginUseCase)
    factoryOf(::RegisterUseCase)
    factoryOf(::GetInvoiceByBookingUseCase)
    factoryOf(::GetAllInvoicesUseCase)
    factoryOf(::UpdateLeadStatusUseCase)
    factoryOf(::CreateLeadUseCase)
    factoryOf(::GetAllLeadsUseCase)
    factoryOf(::DeleteGlobalJobUseCase)
    factoryOf(::ReorderGlobalJobsUseCase)
    factoryOf(::GetGlobalJobsUseCase)
    factoryOf(::CreateGlobalJobUseCase)
    factoryOf(::ExcludeGlobalJobFromProjectUseCase)
    factoryOf(::UpdateGlobalJobUseCase)
    factoryOf(::ToggleBookingJobUseCase)
    factoryOf(::GetMyEditingQueueUseCase)
    factoryOf(::CreateBookingJobUseCase)
    factoryOf(::CreateBookingUseCase)
    factoryOf(::GetAllBookingsUseCase)
    factoryOf(::UpdateBookingUseCase)
    factoryOf(::DeleteBookingJobUseCase)
    factoryOf(::AssignBookingJobUseCase)
    factoryOf(::GetBookingOverviewUseCase)
    factoryOf(::GetMyShootsUseCase)
    factoryOf(::GetBookingJobsUseCase)
    factoryOf(::GetDashboardStatsUseCase)
}

val viewModelModule = module {
    // Each view model is declared under its own class, so asking for LoginOtpViewModel and asking
    // for VerifyEmailViewModel give different types.
    viewModelOf(::LoginViewModel)
    viewModelOf(::VerifyEmailViewModel)
    viewModelOf(::LoginOtpViewModel)
    viewModelOf(::GlobalSettingsViewModel)
}
