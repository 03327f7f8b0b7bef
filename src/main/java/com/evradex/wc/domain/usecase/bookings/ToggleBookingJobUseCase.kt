/*
 * Sets a booking job's done flag through the job repository's markDone call.
 */
package com.evradex.wc.domain.usecase.bookings

import com.evradex.wc.domain.repository.BookingJobRepository
import com.evradex.wc.shared.model.BookingJob
import com.evradex.wc.shared.util.AppResult

class ToggleBookingJobUseCase(
    private val repository: BookingJobRepository,
) {
    /**
     * The caller supplies the target state; this code never reads or inverts the current flag.
     */
    suspend operator fun invoke(bookingId: String, jobId: String, isDone: Boolean): AppResult<BookingJob> =
        repository.markDone(bookingId, jobId, isDone)
}
