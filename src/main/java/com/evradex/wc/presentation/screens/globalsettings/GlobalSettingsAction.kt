/*
 * Lists every event the global settings screen can raise, each as a singleton object or a data
 * class carrying the values that event needs.
 */
package com.evradex.wc.presentation.screens.globalsettings

import com.evradex.wc.shared.model.BookingStatus
import com.evradex.wc.shared.model.JobDepartment
import com.evradex.wc.shared.model.JobSpecialty

/**
 * Because the interface is sealed, a when over these actions can be exhaustive without an else
 * branch.
 */
sealed interface GlobalSettingsAction {
    data object Load : GlobalSettingsAction
    data object Retry : GlobalSettingsAction

    /**
     * The later field changes and SaveJob carry no stage, so this stage has to be remembered while
     * the dialog is open.
     */
    data class ShowAddJobDialog(val stage: BookingStatus) : GlobalSettingsAction
    data object HideJobDialog : GlobalSettingsAction
    data class OnTitleChange(val title: String) : GlobalSettingsAction
    data class OnDepartmentChange(val dept: JobDepartment) : GlobalSettingsAction
    data class OnSpecialtyChange(val specialty: JobSpecialty) : GlobalSettingsAction
    data object SaveJob : GlobalSettingsAction

    /**
     * ConfirmDelete carries no id, so this job id has to be held until the user confirms or
     * cancels.
     */
    data class RequestDelete(val jobId: String) : GlobalSettingsAction
    data object CancelDelete : GlobalSettingsAction
    data object ConfirmDelete : GlobalSettingsAction

    data class MoveJob(val jobId: String, val stageName: String, val direction: Int) : GlobalSettingsAction

    data object AttemptBack : GlobalSettingsAction
    /**
     * Carries the complete ordered id list for one stage, unlike MoveJob's single job and integer
     * direction.
     */
    data class SetStageOrder(val stageName: String, val orderedIds: List<String>) : GlobalSettingsAction
    data object SaveOrder : GlobalSettingsAction
    data object DiscardAndBack : GlobalSettingsAction
    data object CancelDiscard : GlobalSettingsAction
}
