/*
 * Exposes booking job assignment as a callable object that forwards straight to the job
 * repository.
 */
package com.evradex.wc.domain.usecase.bookings

import com.evradex.wc.domain.repository.BookingJobRepository
import com.evradex.wc.shared.model.BookingJob
import com.evradex.wc.shared.util.AppResult

class AssignBookingJobUseCase(
    private val repository: BookingJobRepository,
) {
    /**
     * A null assignedTo is passed on unchanged, and nothing is checked here.
     */
    suspend operator fun invoke(
        bookingId: String,
        jobId: String,
        assignedTo: String?,
    ): AppResult<BookingJob> = repository.assign(bookingId, jobId, assignedTo)
}
