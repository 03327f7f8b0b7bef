/*
 * Maps every booking call onto a REST route. These cover plain lists and lookups by id, and the
 * signed-in user's own lists, which take no id. They also cover crew and deliverables nested under
 * a booking, and bodiless PUTs that move a booking through its workflow. Each method returns the
 * ApiService AppResult as it is, so a server error reaches callers as a Failure holding the
 * response text.
 */
package com.evradex.wc.data.repository

import com.evradex.wc.data.remote.ApiService
import com.evradex.wc.domain.repository.BookingRepository
import com.evradex.wc.shared.model.*
import com.evradex.wc.shared.util.AppResult

class BookingRepositoryImpl(private val api: ApiService) : BookingRepository {
    override suspend fun getAll(): AppResult<List<Booking>> = api.get("bookings")
    override suspend fun getOverview(): AppResult<BookingOverviewStats> = api.get("bookings/overview")
    override suspend fun getById(id: String): AppResult<Booking> = api.get("bookings/$id")
    override suspend fun getByPhotographer(id: String): AppResult<List<Booking>> = api.get("bookings/photographer/$id")
    override suspend fun getByEditor(id: String): AppResult<List<Booking>> = api.get("bookings/editor/$id")
    /**
     * This takes no id: which user's shoots come back depends on the token ApiService holds after
     * sign-in. The same applies to the my-editing and my-crew calls.
     */
    override suspend fun getMyShootsFromCrew(): AppResult<List<Booking>> = api.get("bookings/my-shoots")
    override suspend fun getMyEditingFromCrew(): AppResult<List<Booking>> = api.get("bookings/my-editing")
    override suspend fun create(request: CreateBookingRequest): AppResult<Booking> = api.post("bookings", request)
    override suspend fun update(id: String, request: UpdateBookingRequest): AppResult<Booking> = api.put("bookings/$id", request)
    /**
     * This is a POST with no body. The lead id travels only in the route, and a Booking comes
     * back.
     */
    override suspend fun ensureForLead(leadId: String): AppResult<Booking> = api.post("bookings/lead/$leadId")
    /**
     * Closing and force-closing are both bodiless PUTs; the action is carried entirely by the
     * route.
     */
    override suspend fun closeBooking(id: String): AppResult<Booking> = api.put("bookings/$id/close")
    override suspend fun forceCloseBooking(id: String): AppResult<Booking> = api.put("bookings/$id/force-close")
    override suspend fun getMyCrewEntries(): AppResult<List<BookingCrew>> = api.get("bookings/my-crew")
    /**
     * isLeader is sent in a one-entry map body, and the updated crew entry comes back.
     */
    override suspend fun setCrewLeader(bookingId: String, crewId: String, isLeader: Boolean): AppResult<BookingCrew> =
        api.put("bookings/$bookingId/crew/$crewId/leader", mapOf("isLeader" to isLeader))

    /**
     * These stage changes are bodiless PUTs that return the updated booking, so callers can
     * replace their copy with the answer.
     */
    override suspend fun markShootDone(bookingId: String): AppResult<Booking> = api.put("bookings/$bookingId/shoot-done")
    override suspend fun startEditing(bookingId: String): AppResult<Booking> = api.put("bookings/$bookingId/start-editing")
    override suspend fun leaderMarkDelivered(bookingId: String): AppResult<Booking> = api.put("bookings/$bookingId/delivered")

    override suspend fun getCrew(bookingId: String): AppResult<List<BookingCrew>> = api.get("bookings/$bookingId/crew")
    override suspend fun addCrew(bookingId: String, request: CreateBookingCrewRequest): AppResult<BookingCrew> =
        api.post("bookings/$bookingId/crew", request)
    /**
     * Deletes return AppResult<Unit>, so callers only learn whether the call succeeded.
     */
    override suspend fun removeCrew(bookingId: String, crewId: String): AppResult<Unit> = api.delete("bookings/$bookingId/crew/$crewId")

    override suspend fun getDeliverables(bookingId: String): AppResult<List<BookingDeliverable>> =
        api.get("bookings/$bookingId/deliverables")
    override suspend fun createDeliverable(bookingId: String, request: CreateDeliverableRequest): AppResult<BookingDeliverable> =
        api.post("bookings/$bookingId/deliverables", request)
    override suspend fun updateDeliverable(
        bookingId: String,
        deliverableId: String,
        request: UpdateDeliverableRequest,
    ): AppResult<BookingDeliverable> = api.put("bookings/$bookingId/deliverables/$deliverableId", request)
    override suspend fun deleteDeliverable(bookingId: String, deliverableId: String): AppResult<Unit> =
        api.delete("bookings/$bookingId/deliverables/$deliverableId")

    /**
     * This targets the booking's jobs route even though it lives in this repository rather than in
     * BookingJobRepositoryImpl.
     */
    override suspend fun reorderJobs(bookingId: String, request: ReorderBookingJobsRequest): AppResult<Unit> =
        api.put("bookings/$bookingId/jobs/reorder", request)
}
