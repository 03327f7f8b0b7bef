/*
 * Returns the result of the repository's getMyShootsFromCrew; with no user argument, any per-user
 * selection happens below this layer.
 */
package com.evradex.wc.domain.usecase.bookings

import com.evradex.wc.domain.repository.BookingRepository
import com.evradex.wc.shared.model.Booking
import com.evradex.wc.shared.util.AppResult

class GetMyShootsUseCase(
    private val repository: BookingRepository,
) {
    suspend operator fun invoke(): AppResult<List<Booking>> = repository.getMyShootsFromCrew()
}
