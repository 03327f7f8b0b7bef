/*
 * Declares suspend calls for jobs under one booking, each keyed by a bookingId and, past listing
 * and creation, a jobId, with results wrapped in AppResult.
 */
package com.evradex.wc.domain.repository

import com.evradex.wc.shared.model.BookingJob
import com.evradex.wc.shared.model.CreateBookingJobRequest
import com.evradex.wc.shared.util.AppResult

interface BookingJobRepository {

    suspend fun getByBookingId(bookingId: String): AppResult<List<BookingJob>>

    suspend fun create(bookingId: String, request: CreateBookingJobRequest): AppResult<BookingJob>

    suspend fun markDone(bookingId: String, jobId: String, isDone: Boolean): AppResult<BookingJob>

    /**
     * assignedTo is nullable, so the type permits passing null.
     */
    suspend fun assign(bookingId: String, jobId: String, assignedTo: String?): AppResult<BookingJob>

    suspend fun delete(bookingId: String, jobId: String): AppResult<Unit>
}
