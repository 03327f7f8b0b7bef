/*
 * Immutable screen state for global job settings, holding the current job list alongside a second
 * job list and dirty markers for unsaved ordering, plus loading, error, job-dialog input and
 * in-progress flags; updates go through copies of the whole snapshot.
 */
package com.evradex.wc.presentation.screens.globalsettings

import com.evradex.wc.shared.model.GlobalJob
import com.evradex.wc.shared.model.JobDepartment
import com.evradex.wc.shared.model.JobSpecialty

/**
 * Defaults describe the first frame: isLoading starts true, both lists are empty, no dialog shows,
 * and the dialog department is OWNER_LM.
 */
data class GlobalSettingsState(
    val jobs:             List<GlobalJob> = emptyList(),
    val originalJobs:     List<GlobalJob> = emptyList(),
    val isOrderDirty:     Boolean         = false,
    val dirtyStages: Set<String> = emptySet(),
    val isLoading:        Boolean         = true,
    val error:            String?         = null,
    val showJobDialog:    Boolean         = false,
    val dialogStage:      String          = "",
    val dialogTitle:      String          = "",
    val dialogDepartment: JobDepartment   = JobDepartment.OWNER_LM,

    val dialogSpecialty: JobSpecialty? = null,
    val isSaving:         Boolean         = false,
    val isSavingOrder:    Boolean         = false,
    val deletingJobId:    String?         = null,
    val showDiscardDialog: Boolean = false,
)
