/*
 * Creates a booking from a request by delegating to the booking repository.
 */
package com.evradex.wc.domain.usecase.bookings

import com.evradex.wc.domain.repository.BookingRepository
import com.evradex.wc.shared.model.Booking
import com.evradex.wc.shared.model.CreateBookingRequest
import com.evradex.wc.shared.util.AppResult

class CreateBookingUseCase(
    private val repository: BookingRepository,
) {
    /**
     * No validation happens here; the request reaches the repository exactly as received.
     */
    suspend operator fun invoke(request: CreateBookingRequest): AppResult<Booking> =
        repository.create(request)
}
