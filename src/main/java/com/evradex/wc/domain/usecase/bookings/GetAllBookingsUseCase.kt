/*
 * Fetches every booking through the booking repository, with no filtering or paging added at this
 * layer.
 */
package com.evradex.wc.domain.usecase.bookings

import com.evradex.wc.domain.repository.BookingRepository
import com.evradex.wc.shared.model.Booking
import com.evradex.wc.shared.util.AppResult

class GetAllBookingsUseCase(
    private val repository: BookingRepository,
) {
    suspend operator fun invoke(): AppResult<List<Booking>> = repository.getAll()
}
