/*
 * Creates a job under a given booking by handing the request to the job repository.
 */
package com.evradex.wc.domain.usecase.bookings

import com.evradex.wc.domain.repository.BookingJobRepository
import com.evradex.wc.shared.model.BookingJob
import com.evradex.wc.shared.model.CreateBookingJobRequest
import com.evradex.wc.shared.util.AppResult

class CreateBookingJobUseCase(
    private val repository: BookingJobRepository,
) {
    /**
     * Returns the repository's AppResult as is, so any failure reaches the caller untouched.
     */
    suspend operator fun invoke(bookingId: String, request: CreateBookingJobRequest): AppResult<BookingJob> =
        repository.create(bookingId, request)
}
