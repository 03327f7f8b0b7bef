/*
 * Deletes one job, chosen by booking id and job id, through the job repository; success carries no
 * value.
 */
package com.evradex.wc.domain.usecase.bookings

import com.evradex.wc.domain.repository.BookingJobRepository
import com.evradex.wc.shared.util.AppResult

class DeleteBookingJobUseCase(
    private val repository: BookingJobRepository,
) {
    suspend operator fun invoke(bookingId: String, jobId: String): AppResult<Unit> =
        repository.delete(bookingId, jobId)
}
