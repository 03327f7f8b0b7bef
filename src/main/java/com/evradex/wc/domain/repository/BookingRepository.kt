/*
 * Declares the booking contract as suspend calls returning AppResult, grouped as queries, edits,
 * lifecycle steps, crew, deliverables and job ordering. Booking-level calls return the resulting
 * Booking, crew and deliverable calls return their own records, and removals return Unit.
 * Sub-resources are addressed by bookingId plus their own id.
 */
package com.evradex.wc.domain.repository

import com.evradex.wc.shared.model.Booking
import com.evradex.wc.shared.model.BookingCrew
import com.evradex.wc.shared.model.BookingDeliverable
import com.evradex.wc.shared.model.BookingOverviewStats
import com.evradex.wc.shared.model.CreateBookingCrewRequest
import com.evradex.wc.shared.model.CreateBookingRequest
import com.evradex.wc.shared.model.CreateDeliverableRequest
import com.evradex.wc.shared.model.ReorderBookingJobsRequest
import com.evradex.wc.shared.model.UpdateBookingRequest
import com.evradex.wc.shared.model.UpdateDeliverableRequest
import com.evradex.wc.shared.util.AppResult

interface BookingRepository {

    suspend fun getAll(): AppResult<List<Booking>>
    suspend fun getOverview(): AppResult<BookingOverviewStats>
    suspend fun getById(id: String): AppResult<Booking>
    suspend fun getByPhotographer(id: String): AppResult<List<Booking>>
    suspend fun getByEditor(id: String): AppResult<List<Booking>>
    /**
     * Unlike getByPhotographer and getByEditor, the crew-based queries take no id argument, so the
     * caller does not choose whose bookings they cover.
     */
    suspend fun getMyShootsFromCrew(): AppResult<List<Booking>>
    suspend fun getMyEditingFromCrew(): AppResult<List<Booking>>
    suspend fun create(request: CreateBookingRequest): AppResult<Booking>
    suspend fun update(id: String, request: UpdateBookingRequest): AppResult<Booking>
    /**
     * Takes only a leadId, not a request body, and returns a single Booking.
     */
    suspend fun ensureForLead(leadId: String): AppResult<Booking>
    suspend fun closeBooking(id: String): AppResult<Booking>
    /**
     * Same signature as closeBooking; both return the resulting Booking.
     */
    suspend fun forceCloseBooking(id: String): AppResult<Booking>
    suspend fun getMyCrewEntries(): AppResult<List<BookingCrew>>
    /**
     * isLeader is passed either way, so this one call can both set and clear the leader flag.
     */
    suspend fun setCrewLeader(bookingId: String, crewId: String, isLeader: Boolean): AppResult<BookingCrew>

    // ── Lifecycle ──
    suspend fun markShootDone(bookingId: String): AppResult<Booking>
    /**
     * Lifecycle steps take only the bookingId and return the whole Booking, letting callers
     * refresh from the result.
     */
    suspend fun startEditing(bookingId: String): AppResult<Booking>
    suspend fun leaderMarkDelivered(bookingId: String): AppResult<Booking>

    // ── Crew ──
    suspend fun getCrew(bookingId: String): AppResult<List<BookingCrew>>
    suspend fun addCrew(bookingId: String, request: CreateBookingCrewRequest): AppResult<BookingCrew>
    suspend fun removeCrew(bookingId: String, crewId: String): AppResult<Unit>

    // ── Deliverables ──
    suspend fun getDeliverables(bookingId: String): AppResult<List<BookingDeliverable>>
    suspend fun createDeliverable(bookingId: String, request: CreateDeliverableRequest): AppResult<BookingDeliverable>
    /**
     * Update needs both bookingId and deliverableId plus a request body; delete takes the same two
     * ids and returns Unit.
     */
    suspend fun updateDeliverable(bookingId: String, deliverableId: String, request: UpdateDeliverableRequest): AppResult<BookingDeliverable>
    suspend fun deleteDeliverable(bookingId: String, deliverableId: String): AppResult<Unit>

    // ── Jobs ──
    suspend fun reorderJobs(bookingId: String, request: ReorderBookingJobsRequest): AppResult<Unit>
}
