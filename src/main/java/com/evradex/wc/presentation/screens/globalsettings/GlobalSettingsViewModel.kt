/*
 * Runs the global jobs screen. It loads jobs, creates and deletes them through use cases, and
 * reorders them locally until the user saves. Two lists are kept: jobs as currently shown, and
 * originalJobs as last known from the server. Moves rewrite positions in jobs only and record the
 * stage in dirtyStages. Save order sends one reorder request per dirty stage, and Discard copies
 * originalJobs back. Creates and deletes change both lists at once, so they never count as unsaved
 * ordering.
 */
package com.evradex.wc.presentation.screens.globalsettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evradex.wc.domain.usecase.globaljobs.*
import com.evradex.wc.presentation.screens.globalsettings.GlobalSettingsAction.*
import com.evradex.wc.shared.model.CreateGlobalJobRequest
import com.evradex.wc.shared.model.JobDepartment
import com.evradex.wc.shared.model.ReorderGlobalJobsRequest
import com.evradex.wc.shared.util.AppResult
import com.evradex.wc.shared.util.ErrorMessages
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class GlobalSettingsViewModel(
    private val getGlobalJobs: GetGlobalJobsUseCase,
    private val createGlobalJob: CreateGlobalJobUseCase,
    private val deleteGlobalJob: DeleteGlobalJobUseCase,
    private val reorderGlobalJobs: ReorderGlobalJobsUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(GlobalSettingsState())
    val state: StateFlow<GlobalSettingsState> = _state.asStateFlow()

    /**
     * The channel is unbuffered and send suspends until the screen collects. The send helper
     * therefore launches a coroutine for calls made from non-suspending code.
     */
    private val _uiEvent = Channel<GlobalSettingsUiEvent>()
    val uiEvent: Flow<GlobalSettingsUiEvent> = _uiEvent.receiveAsFlow()

    fun onAction(action: GlobalSettingsAction) {
        when (action) {
            // Retry and Load do the same thing: clear the error and reload. A successful load
            // replaces any unsaved order.
            Load, Retry -> load()
            is ShowAddJobDialog -> _state.update {
                it.copy(showJobDialog = true, dialogStage = action.stage.name, dialogTitle = "",
                    dialogDepartment = JobDepartment.OWNER_LM, dialogSpecialty = null)
            }
            // Hiding the dialog keeps the typed fields; they are cleared only when it is opened
            // again.
            HideJobDialog -> _state.update { it.copy(showJobDialog = false) }
            is OnTitleChange -> _state.update { it.copy(dialogTitle = action.title) }
            is OnDepartmentChange -> _state.update { it.copy(dialogDepartment = action.dept) }
            is OnSpecialtyChange -> _state.update { it.copy(dialogSpecialty = action.specialty) }
            SaveJob -> saveJob()
            is RequestDelete -> _state.update { it.copy(deletingJobId = action.jobId) }
            CancelDelete -> _state.update { it.copy(deletingJobId = null) }
            ConfirmDelete -> confirmDelete()
            is MoveJob -> moveJob(action)
            is SetStageOrder -> setStageOrder(action.stageName, action.orderedIds)
            SaveOrder -> saveOrder()
            // With unsaved moves this only opens the discard dialog, and DiscardAndBack or
            // CancelDiscard settles it.
            AttemptBack ->
                if (_state.value.isOrderDirty) _state.update { it.copy(showDiscardDialog = true) }
                else send(GlobalSettingsUiEvent.NavigateBack)
            DiscardAndBack -> {
                // originalJobs is restored before navigating, so if this view model is shown again
                // it starts from the server order.
                _state.update {
                    it.copy(jobs = it.originalJobs, isOrderDirty = false, dirtyStages = emptySet(), showDiscardDialog = false)
                }
                send(GlobalSettingsUiEvent.NavigateBack)
            }
            CancelDiscard -> _state.update { it.copy(showDiscardDialog = false) }
        }
    }

    private fun load() {
        // Clearing the error first lets the screen show the spinner instead of the old error
        // during the reload.
        _state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            when (val result = getGlobalJobs()) {
                is AppResult.Success -> {
                    // The list is sorted once by position here, and the screen sorts it again for
                    // each stage.
                    val jobs = result.data.sortedBy { it.position }
                    _state.update {
                        // A successful load replaces both lists and clears every ordering flag.
                        it.copy(jobs = jobs, originalJobs = jobs, isOrderDirty = false, dirtyStages = emptySet(), isLoading = false)
                    }
                }
                is AppResult.Failure -> _state.update { it.copy(isLoading = false, error = message(result)) }
                is AppResult.Loading -> Unit
            }
        }
    }

    private fun saveJob() {
        val state = _state.value
        // Clicks are ignored while a save runs. A blank title returns before the busy flag is set,
        // so the dialog stays usable.
        if (state.isSaving) return
        if (state.dialogTitle.isBlank()) return send(GlobalSettingsUiEvent.ShowSnackbar("Title is required"))
        _state.update { it.copy(isSaving = true) }
        viewModelScope.launch {
            // The request is built from the state read before launching, so edits made during the
            // call are not sent. The title is trimmed, so "  Cull  " becomes "Cull".
            val request = CreateGlobalJobRequest(state.dialogTitle.trim(), state.dialogStage, state.dialogDepartment, state.dialogSpecialty)
            when (val result = createGlobalJob(request)) {
                is AppResult.Success -> _state.update {
                    // The new job is appended to both lists so it does not mark the order as
                    // changed; its position is whatever the server returned.
                    it.copy(jobs = it.jobs + result.data, originalJobs = it.originalJobs + result.data, showJobDialog = false)
                }
                is AppResult.Failure -> _uiEvent.send(GlobalSettingsUiEvent.ShowSnackbar(message(result)))
                is AppResult.Loading -> Unit
            }
            // The busy flag is cleared on both outcomes. On failure the dialog stays open with its
            // input.
            _state.update { it.copy(isSaving = false) }
        }
    }

    private fun confirmDelete() {
        // The pending id is cleared before the call, so the confirm dialog closes at once. Nothing
        // is removed locally unless the server reports success.
        val jobId = _state.value.deletingJobId ?: return
        _state.update { it.copy(deletingJobId = null) }
        viewModelScope.launch {
            when (val result = deleteGlobalJob(jobId)) {
                is AppResult.Success -> _state.update { state ->
                    state.copy(jobs = state.jobs.filter { it.id != jobId }, originalJobs = state.originalJobs.filter { it.id != jobId })
                }
                is AppResult.Failure -> _uiEvent.send(GlobalSettingsUiEvent.ShowSnackbar(message(result)))
                is AppResult.Loading -> Unit
            }
        }
    }

    /** One step up (-1) or down (+1) within the job's stage; a step past either end does nothing. */
    private fun moveJob(action: MoveJob) {
        // Works on the stage's ids in their current position order. For example, with [a, b, c],
        // moving c up gives from 2 and to 1; removing c and inserting it at 1 gives [a, c, b].
        val ids = stageIds(action.stageName).toMutableList()
        val from = ids.indexOf(action.jobId)
        val to = from + action.direction
        // Nothing happens when the job is not in this stage or the step leaves the list. For
        // example, moving the first job up gives to = -1.
        if (from < 0 || to !in ids.indices) return
        ids.add(to, ids.removeAt(from))
        setStageOrder(action.stageName, ids)
    }

    /**
     * Each job of the stage takes its index in orderedIds as its position, so positions become 0
     * to n-1, while other jobs keep theirs. The stage is marked dirty even if the order ends up
     * unchanged.
     */
    private fun setStageOrder(stageName: String, orderedIds: List<String>) {
        _state.update { state ->
            state.copy(
                jobs = state.jobs.map { job ->
                    if (job.stage == stageName && job.id in orderedIds) job.copy(position = orderedIds.indexOf(job.id)) else job
                },
                dirtyStages = state.dirtyStages + stageName,
                isOrderDirty = true,
            )
        }
    }

    private fun saveOrder() {
        val state = _state.value
        if (state.isSavingOrder) return
        _state.update { it.copy(isSavingOrder = true) }
        viewModelScope.launch {
            // Stages are sent one at a time, each with its ids in current position order. The
            // first failure stops the loop, clears the busy flag and shows its message. All stages
            // stay dirty, so Save order can be pressed again.
            for (stage in state.dirtyStages) {
                val result = reorderGlobalJobs(ReorderGlobalJobsRequest(stage, stageIds(stage)))
                if (result is AppResult.Failure) {
                    _state.update { it.copy(isSavingOrder = false) }
                    return@launch _uiEvent.send(GlobalSettingsUiEvent.ShowSnackbar(message(result)))
                }
            }
            // Only after every stage succeeds are the flags cleared and originalJobs replaced, so
            // a later Discard returns to this order.
            _state.update {
                it.copy(originalJobs = state.jobs, isOrderDirty = false, dirtyStages = emptySet(), isSavingOrder = false)
            }
        }
    }

    /**
     * Returns the ids of one stage in position order, read from the latest state rather than from
     * a snapshot.
     */
    private fun stageIds(stageName: String) =
        _state.value.jobs.filter { it.stage == stageName }.sortedBy { it.position }.map { it.id }

    private fun send(event: GlobalSettingsUiEvent) {
        viewModelScope.launch { _uiEvent.send(event) }
    }

    /**
     * Failure messages go through the same extraction the login screen uses, turning the raw
     * server text into display text.
     */
    private fun message(result: AppResult.Failure) = ErrorMessages.extractServerMessage(result.exception.message)
}
