/*
 * Serializable booking records and the request bodies that create or change bookings, crew and
 * jobs, plus the status, department and specialty enums they use. A Booking with no status given
 * starts as UPCOMING. In UpdateBookingRequest every field defaults to null, so a caller fills in
 * only what it changes.
 */
package com.evradex.wc.shared.model

import kotlinx.serialization.Serializable

/** The stages of a booking, in order. */
enum class BookingStatus { UPCOMING, SHOOT_DONE, EDITING, DELIVERED, CLOSED }

enum class JobDepartment { OWNER_LM, SHOOT, EDIT }

enum class JobSpecialty { PHOTO, VIDEO }

@Serializable
data class Booking(
    val id: String,
    val clientName: String,
    val eventDate: String,
    val status: BookingStatus = BookingStatus.UPCOMING,
)

@Serializable
data class CreateBookingRequest(val clientName: String, val eventDate: String)

@Serializable
data class UpdateBookingRequest(val clientName: String? = null, val eventDate: String? = null)

/**
 * Counts are keyed by BookingStatus name strings rather than the enum, e.g. two upcoming bookings
 * give byStatus["UPCOMING"] = 2; a missing key means zero, which is how StudioJobsTest reads it
 * with ?: 0.
 */
@Serializable
data class BookingOverviewStats(val total: Int, val byStatus: Map<String, Int>)

/**
 * Ties one user to one booking in one department; isLeader is false unless the request sets it.
 */
@Serializable
data class BookingCrew(
    val id: String,
    val bookingId: String,
    val userId: String,
    val department: JobDepartment,
    val isLeader: Boolean = false,
)

@Serializable
data class CreateBookingCrewRequest(val userId: String, val department: JobDepartment, val isLeader: Boolean = false)

@Serializable
data class BookingJob(
    val id: String,
    val bookingId: String,
    val title: String,
    val isDone: Boolean = false,
    val assignedTo: String? = null,
)

@Serializable
data class CreateBookingJobRequest(val title: String, val assignedTo: String? = null)

@Serializable
class BookingDeliverable

@Serializable
class CreateDeliverableRequest

@Serializable
class UpdateDeliverableRequest

@Serializable
class ReorderBookingJobsRequest
