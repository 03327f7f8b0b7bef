/*
 * Lists the global jobs grouped by booking stage and lets the user add, delete and reorder them.
 * Every control sends a GlobalSettingsAction to the view model. Everything drawn comes from
 * GlobalSettingsState: the list, the add dialog, both confirmations and the Save order button.
 * Dialogs therefore open and close only through state changes. Leaving goes through AttemptBack,
 * and the actual navigation arrives later as a NavigateBack event.
 */
package com.evradex.wc.presentation.screens.globalsettings

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evradex.wc.presentation.screens.globalsettings.GlobalSettingsAction.*
import com.evradex.wc.shared.model.*
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun GlobalSettingsScreen(onNavigateBack: () -> Unit, viewModel: GlobalSettingsViewModel = koinViewModel()) {
    val state by viewModel.state.collectAsState()
    val onAction = viewModel::onAction
    val snackbarHostState = remember { SnackbarHostState() }
    // Load is sent from the same effect that collects events, so it happens once per view model
    // instance, not on every recomposition.
    LaunchedEffect(viewModel) {
        onAction(Load)
        viewModel.uiEvent.collect { event ->
            when (event) {
                is GlobalSettingsUiEvent.ShowSnackbar -> snackbarHostState.showSnackbar(event.message)
                GlobalSettingsUiEvent.NavigateBack -> onNavigateBack()
            }
        }
    }
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Back never navigates directly. The view model first decides whether unsaved
                // ordering needs the discard dialog.
                TextButton(onClick = { onAction(AttemptBack) }) { Text("Back") }
                Text("Global jobs", Modifier.weight(1f), style = MaterialTheme.typography.headlineSmall)
                // Save order appears only while some stage has unsaved moves.
                if (state.isOrderDirty) {
                    Button(onClick = { onAction(SaveOrder) }, enabled = !state.isSavingOrder) { Text("Save order") }
                }
            }
            when {
                // Loading takes priority over an error, and the list shows only when neither is
                // set.
                state.isLoading -> CircularProgressIndicator()
                state.error != null -> {
                    Text(state.error!!, color = MaterialTheme.colorScheme.error)
                    Button(onClick = { onAction(Retry) }) { Text("Retry") }
                }
                else -> LazyColumn {
                    // Stages follow BookingStatus declaration order. Each job is matched by
                    // comparing its stage string with the enum name, so a job whose stage matches
                    // no entry is not listed.
                    for (stage in BookingStatus.entries) {
                        // Header keys are the enum values and row keys are job ids, so the keys
                        // stay distinct across the whole list.
                        item(stage) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(stage.name, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                                TextButton(onClick = { onAction(ShowAddJobDialog(stage)) }) { Text("Add") }
                            }
                        }
                        // Sorting by position here makes Up and Down show at once, because the
                        // view model only rewrites positions.
                        items(state.jobs.filter { it.stage == stage.name }.sortedBy { it.position }, key = { it.id }) {
                            JobRow(it, onAction)
                        }
                    }
                }
            }
        }
    }
    // Dialogs are drawn outside the Scaffold, and only while their state field is set.
    if (state.showJobDialog) JobDialog(state, onAction)
    if (state.deletingJobId != null) {
        // deletingJobId names the pending job, and ConfirmDelete reads it back from state.
        ConfirmDialog("Delete this job?", "Delete", onConfirm = { onAction(ConfirmDelete) }, onDismiss = { onAction(CancelDelete) })
    }
    if (state.showDiscardDialog) {
        ConfirmDialog("Discard the unsaved order?", "Discard", { onAction(DiscardAndBack) }, { onAction(CancelDiscard) })
    }
}

@Composable
private fun JobRow(job: GlobalJob, onAction: (GlobalSettingsAction) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(job.title, Modifier.weight(1f).padding(start = 16.dp))
        // Shows the department name, followed by " / " and the specialty name when a specialty is
        // set.
        Text(listOfNotNull(job.department.name, job.specialty?.name).joinToString(" / "))
        // Direction -1 moves the job one place up and +1 one place down, always within its own
        // stage.
        TextButton(onClick = { onAction(MoveJob(job.id, job.stage, -1)) }) { Text("Up") }
        TextButton(onClick = { onAction(MoveJob(job.id, job.stage, 1)) }) { Text("Down") }
        TextButton(onClick = { onAction(RequestDelete(job.id)) }) { Text("Delete") }
    }
}

@Composable
private fun JobDialog(state: GlobalSettingsState, onAction: (GlobalSettingsAction) -> Unit) {
    AlertDialog(
        onDismissRequest = { onAction(HideJobDialog) },
        title = { Text("New job for ${state.dialogStage}") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(state.dialogTitle, { onAction(OnTitleChange(it)) }, label = { Text("Title") }, singleLine = true)
                // The department always has a selected chip. The specialty starts as null, so no
                // chip is highlighted until one is picked.
                Choices(JobDepartment.entries, state.dialogDepartment) { onAction(OnDepartmentChange(it)) }
                Choices(JobSpecialty.entries, state.dialogSpecialty) { onAction(OnSpecialtyChange(it)) }
            }
        },
        confirmButton = { Button(onClick = { onAction(SaveJob) }, enabled = !state.isSaving) { Text("Save") } },
        dismissButton = { TextButton(onClick = { onAction(HideJobDialog) }) { Text("Cancel") } },
    )
}

@Composable
private fun <T : Enum<T>> Choices(values: List<T>, selected: T?, onSelect: (T) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (value in values) FilterChip(selected == value, { onSelect(value) }, { Text(value.name) })
    }
}

@Composable
private fun ConfirmDialog(title: String, confirm: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        confirmButton = { Button(onClick = onConfirm) { Text(confirm) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
