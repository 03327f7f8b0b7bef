/*
 * Serializable job-template records and their create, update and reorder bodies. stage is a plain
 * String holding a BookingStatus name, not the enum. position orders templates only within one
 * stage. ReorderGlobalJobsRequest gives the ids of a single stage in their new order.
 */
package com.evradex.wc.shared.model

import kotlinx.serialization.Serializable

/** A job template; [stage] is a [BookingStatus] name. */
@Serializable
data class GlobalJob(
    val id: String,
    val title: String,
    val stage: String,
    val department: JobDepartment,
    val specialty: JobSpecialty? = null,
    val position: Int,
)

@Serializable
data class CreateGlobalJobRequest(
    val title: String,
    val stage: String,
    val department: JobDepartment,
    val specialty: JobSpecialty? = null,
)

@Serializable
data class UpdateGlobalJobRequest(
    val title: String? = null,
    val department: JobDepartment? = null,
    val specialty: JobSpecialty? = null,
)

@Serializable
data class ReorderGlobalJobsRequest(val stage: String, val orderedIds: List<String>)
