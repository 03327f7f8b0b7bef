/*
 * Updates the booking with the given id from the request, delegating entirely to the booking
 * repository.
 */
package com.evradex.wc.domain.usecase.bookings

import com.evradex.wc.domain.repository.BookingRepository
import com.evradex.wc.shared.model.Booking
import com.evradex.wc.shared.model.UpdateBookingRequest
import com.evradex.wc.shared.util.AppResult

class UpdateBookingUseCase(
    private val repository: BookingRepository,
) {
    /**
     * Returns the repository's result unchanged, so callers get the updated booking or its
     * failure.
     */
    suspend operator fun invoke(id: String, request: UpdateBookingRequest): AppResult<Booking> =
        repository.update(id, request)
}
