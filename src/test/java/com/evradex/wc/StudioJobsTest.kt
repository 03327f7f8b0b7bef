/*
 * Exercises the booking, booking-job, global-job, invoice, lead and dashboard use cases end to end
 * through Koin, with @Before signing in a fresh owner for every test. Server data lasts for the
 * whole JVM, so counts are compared as before and after differences. Lists are checked with
 * containsAll or filtered to the test's own ids rather than matched whole.
 */
package com.evradex.wc

import com.evradex.wc.domain.repository.*
import com.evradex.wc.domain.usecase.bookings.*
import com.evradex.wc.domain.usecase.dashboard.GetDashboardStatsUseCase
import com.evradex.wc.domain.usecase.globaljobs.*
import com.evradex.wc.domain.usecase.invoices.*
import com.evradex.wc.domain.usecase.leads.*
import com.evradex.wc.shared.model.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.*

class StudioJobsTest {
    private val koin = TestApp.koin
    private val createBooking = koin.get<CreateBookingUseCase>()

    @Before
    fun signIn() = runBlocking { TestApp.signUp(); Unit }

    // Uses a fixed event date and no status, so every booking made here starts UPCOMING, which the
    // overview and dashboard counts rely on.
    private suspend fun newBooking(name: String = "Kim") = createBooking(CreateBookingRequest(name, "2027-05-01")).ok()

    @Test
    fun bookingsAreListedUpdatedCountedAndFoundThroughCrew() = runBlocking {
        // Taken before anything is created, so the +2 checks below count only this test's
        // bookings.
        val before = koin.get<GetBookingOverviewUseCase>()().ok()
        // The owner that @Before signed in; !! holds because signIn ran first.
        val me = koin.get<AuthRepository>().currentUser.value!!
        val first = newBooking("Kim")
        val second = newBooking("Lee")
        val updated = koin.get<UpdateBookingUseCase>()(first.id, UpdateBookingRequest(clientName = "Kim Park")).ok()
        // Only clientName was sent, so id, eventDate and status must come back unchanged.
        assertEquals(first.copy(clientName = "Kim Park"), updated)
        assertTrue(koin.get<GetAllBookingsUseCase>()().ok().containsAll(listOf(updated, second)))

        val after = koin.get<GetBookingOverviewUseCase>()().ok()
        assertEquals(before.total + 2, after.total)
        // A status missing from byStatus counts as 0; e.g. 5 upcoming before gives 7 after.
        assertEquals((before.byStatus["UPCOMING"] ?: 0) + 2, after.byStatus["UPCOMING"])

        val bookings = koin.get<BookingRepository>()
        // Crew rows tie me to first as SHOOT and to second as EDIT, so my shoots list only the
        // renamed first booking and my editing queue lists only the second.
        bookings.addCrew(first.id, CreateBookingCrewRequest(me.id, JobDepartment.SHOOT)).ok()
        bookings.addCrew(second.id, CreateBookingCrewRequest(me.id, JobDepartment.EDIT)).ok()
        assertEquals(listOf(updated), koin.get<GetMyShootsUseCase>()().ok())
        assertEquals(listOf(second), koin.get<GetMyEditingQueueUseCase>()().ok())
    }

    @Test
    fun bookingJobsFollowTheChecklist() = runBlocking {
        val booking = newBooking()
        val job = koin.get<CreateBookingJobUseCase>()(booking.id, CreateBookingJobRequest("Back up cards")).ok()
        assertEquals(listOf(job), koin.get<GetBookingJobsUseCase>()(booking.id).ok())
        // Toggling answers the changed job, so isDone can be read straight from it.
        assertTrue(koin.get<ToggleBookingJobUseCase>()(booking.id, job.id, true).ok().isDone)
        val assigned = koin.get<AssignBookingJobUseCase>()(booking.id, job.id, "user-7").ok()
        // Assigning keeps the done flag set by the toggle, because each change builds on the
        // stored job.
        assertEquals(job.copy(isDone = true, assignedTo = "user-7"), assigned)

        koin.get<DeleteBookingJobUseCase>()(booking.id, job.id).ok()
        // A booking's job list holds only its own jobs, so after the delete it is empty.
        assertEquals(emptyList<Any>(), koin.get<GetBookingJobsUseCase>()(booking.id).ok())
    }

    @Test
    fun globalJobsAreEditedReorderedAndExcluded() = runBlocking {
        val create = koin.get<CreateGlobalJobUseCase>()
        // Stage CLOSED keeps these templates apart from the DELIVERED ones that ScreensTest adds.
        val first = create(CreateGlobalJobRequest("Cull", "CLOSED", JobDepartment.EDIT)).ok()
        val second = create(CreateGlobalJobRequest("Grade", "CLOSED", JobDepartment.EDIT, JobSpecialty.VIDEO)).ok()
        val renamed = koin.get<UpdateGlobalJobUseCase>()(first.id, UpdateGlobalJobRequest(title = "Cull photos")).ok()
        assertEquals(first.copy(title = "Cull photos"), renamed)

        // Reorder takes the full wanted order of one stage's ids; each id's index becomes its
        // position, 0 and 1 here.
        koin.get<ReorderGlobalJobsUseCase>()(ReorderGlobalJobsRequest("CLOSED", listOf(second.id, first.id))).ok()
        val closed = koin.get<GetGlobalJobsUseCase>()().ok().filter { it.id in setOf(first.id, second.id) }
        // Compared in list order, so this also checks that the list comes back sorted by position.
        assertEquals(listOf(second.id to 0, first.id to 1), closed.map { it.id to it.position })

        val booking = newBooking()
        // Exclusion records the template against this one booking; the template itself stays in
        // the global list.
        koin.get<ExcludeGlobalJobFromProjectUseCase>()(booking.id, second.id).ok()
        assertEquals(listOf(second.id), koin.get<GlobalJobRepository>().getExclusions(booking.id).ok())
        koin.get<DeleteGlobalJobUseCase>()(first.id).ok()
        assertTrue(koin.get<GetGlobalJobsUseCase>()().ok().none { it.id == first.id })
    }

    @Test
    fun invoicesLeadsAndTheDashboardFollowTheData() = runBlocking {
        val dashboard = koin.get<GetDashboardStatsUseCase>()
        val before = dashboard().ok()
        val booking = newBooking()
        val invoice = koin.get<InvoiceRepository>().create(CreateInvoiceRequest(booking.id, 1250.5)).ok()
        assertTrue(invoice in koin.get<GetAllInvoicesUseCase>()().ok())
        assertEquals(invoice, koin.get<GetInvoiceByBookingUseCase>()(booking.id).ok())
        // A booking with no invoice gives a success holding null, not a failure.
        assertNull(koin.get<GetInvoiceByBookingUseCase>()(newBooking().id).ok())

        val createLead = koin.get<CreateLeadUseCase>()
        val ann = createLead(CreateLeadRequest("Ann", phone = "555-0100")).ok()
        val bo = createLead(CreateLeadRequest("Bo", email = "bo@example.com")).ok()
        assertTrue(koin.get<GetAllLeadsUseCase>()().ok().containsAll(listOf(ann, bo)))
        val contacted = koin.get<UpdateLeadStatusUseCase>()(ann.id, "contacted", "Call back Friday").ok()
        // Status id and notes replace the lead's fields, while every other field stays as created.
        assertEquals(ann.copy(customStatusId = "contacted", notes = "Call back Friday"), contacted)

        val after = dashboard().ok()
        assertEquals(before.totalLeads + 2, after.totalLeads)
        // Both bookings made here count as active, because each starts UPCOMING and only CLOSED
        // ones are left out.
        assertEquals(before.activeBookings + 2, after.activeBookings)
        // Double sums are compared within 0.001, e.g. before + 1250.5.
        assertEquals(before.totalInvoiced + 1250.5, after.totalInvoiced, 0.001)
    }
}
