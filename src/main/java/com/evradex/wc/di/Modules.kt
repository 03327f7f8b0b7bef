package com.evradex.wc.di

import com.evradex.wc.data.remote.ApiService
import com.evradex.wc.data.repository.AuthRepositoryImpl
import com.evradex.wc.data.repository.BookingJobRepositoryImpl
import com.evradex.wc.data.repository.BookingRepositoryImpl
import com.evradex.wc.data.repository.DashboardRepositoryImpl
import com.evradex.wc.data.repository.GlobalJobRepositoryImpl
import com.evradex.wc.data.repository.InvoiceRepositoryImpl
import com.evradex.wc.data.repository.LeadRepositoryImpl
import com.evradex.wc.domain.repository.AuthRepository
import com.evradex.wc.domain.repository.BookingJobRepository
import com.evradex.wc.domain.repository.BookingRepository
import com.evradex.wc.domain.repository.DashboardRepository
import com.evradex.wc.domain.repository.GlobalJobRepository
import com.evradex.wc.domain.repository.InvoiceRepository
import com.evradex.wc.domain.repository.LeadRepository
import com.evradex.wc.domain.usecase.auth.JoinTeamUseCase
import com.evradex.wc.domain.usecase.auth.LoginUseCase
import com.evradex.wc.domain.usecase.auth.RegisterUseCase
import com.evradex.wc.domain.usecase.bookings.AssignBookingJobUseCase
import com.evradex.wc.domain.usecase.bookings.CreateBookingJobUseCase
import com.evradex.wc.domain.usecase.bookings.CreateBookingUseCase
import com.evradex.wc.domain.usecase.bookings.DeleteBookingJobUseCase
import com.evradex.wc.domain.usecase.bookings.GetAllBookingsUseCase
import com.evradex.wc.domain.usecase.bookings.GetBookingJobsUseCase
import com.evradex.wc.domain.usecase.bookings.GetBookingOverviewUseCase
import com.evradex.wc.domain.usecase.bookings.GetMyEditingQueueUseCase
import com.evradex.wc.domain.usecase.bookings.GetMyShootsUseCase
import com.evradex.wc.domain.usecase.bookings.ToggleBookingJobUseCase
import com.evradex.wc.domain.usecase.bookings.UpdateBookingUseCase
import com.evradex.wc.domain.usecase.dashboard.GetDashboardStatsUseCase
import com.evradex.wc.domain.usecase.globaljobs.CreateGlobalJobUseCase
import com.evradex.wc.domain.usecase.globaljobs.DeleteGlobalJobUseCase
import com.evradex.wc.domain.usecase.globaljobs.ExcludeGlobalJobFromProjectUseCase
import com.evradex.wc.domain.usecase.globaljobs.GetGlobalJobsUseCase
import com.evradex.wc.domain.usecase.globaljobs.ReorderGlobalJobsUseCase
import com.evradex.wc.domain.usecase.globaljobs.UpdateGlobalJobUseCase
import com.evradex.wc.domain.usecase.invoices.GetAllInvoicesUseCase
import com.evradex.wc.domain.usecase.invoices.GetInvoiceByBookingUseCase
import com.evradex.wc.domain.usecase.leads.CreateLeadUseCase
import com.evradex.wc.domain.usecase.leads.GetAllLeadsUseCase
import com.evradex.wc.domain.usecase.leads.UpdateLeadStatusUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val serviceModule = module {
    single { ApiService() }
}

val repositoryModule = module {
    singleOf(::AuthRepositoryImpl) bind AuthRepository::class
    singleOf(::BookingRepositoryImpl) bind BookingRepository::class
    singleOf(::BookingJobRepositoryImpl) bind BookingJobRepository::class
    singleOf(::DashboardRepositoryImpl) bind DashboardRepository::class
    singleOf(::GlobalJobRepositoryImpl) bind GlobalJobRepository::class
    singleOf(::InvoiceRepositoryImpl) bind InvoiceRepository::class
    singleOf(::LeadRepositoryImpl) bind LeadRepository::class
}

val useCaseModule = module {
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
}
