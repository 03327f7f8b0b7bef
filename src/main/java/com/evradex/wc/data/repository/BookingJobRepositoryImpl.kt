/*
 * Forwards booking job operations to routes nested under bookings/{bookingId}/jobs and returns the
 * ApiService result unchanged.
 */
package com.evradex.wc.data.repository

import com.evradex.wc.data.remote.ApiService
import com.evradex.wc.domain.repository.BookingJobRepository
import com.evradex.wc.shared.model.BookingJob
import com.evradex.wc.shared.model.CreateBookingJobRequest
import com.evradex.wc.shared.util.AppResult

class BookingJobRepositoryImpl(private val api: ApiService) : BookingJobRepository {
    override suspend fun getByBookingId(bookingId: String): AppResult<List<BookingJob>> = api.get("bookings/$bookingId/jobs")
    override suspend fun create(bookingId: String, request: CreateBookingJobRequest): AppResult<BookingJob> =
        api.post("bookings/$bookingId/jobs", request)
    /**
     * The flag travels in a one-entry map body, and the updated job comes back.
     */
    override suspend fun markDone(bookingId: String, jobId: String, isDone: Boolean): AppResult<BookingJob> =
        api.put("bookings/$bookingId/jobs/$jobId/done", mapOf("isDone" to isDone))
    /**
     * assignedTo may be null, and it is put into the map body as it is rather than left out.
     */
    override suspend fun assign(bookingId: String, jobId: String, assignedTo: String?): AppResult<BookingJob> =
        api.put("bookings/$bookingId/jobs/$jobId/assign", mapOf("assignedTo" to assignedTo))
    override suspend fun delete(bookingId: String, jobId: String): AppResult<Unit> = api.delete("bookings/$bookingId/jobs/$jobId")
}
