/*
 * Connects the config form to its view model: state flows down from uiState, and each user event
 * goes to a view-model method.
 */
package com.ellefen.inspire.ui.config

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.BaseApplication
import ui.config.view.ConfigForm

/** The deals widget's config form, run by its view model; submitting closes the screen. */
@Composable
fun Configuration() {
    // Assumes the composition is hosted directly in an activity; a wrapped context would fail the
    // cast.
    val activity = LocalContext.current as ComponentActivity
    // viewModel keeps one instance per activity across recompositions and configuration changes,
    // so the factory runs once.
    val viewModel: InspireWidgetConfigViewModel =
        viewModel(factory = (activity.application as BaseApplication).graph.configViewModelFactory)
    val state by viewModel.uiState.collectAsState()
    ConfigForm(
        state = state,
        onEvent = viewModel::handleAction,
        onText = viewModel::setSearchQuery,
        onAction = viewModel::requestAutostartPermissions,
        onDismiss = activity::finish
    )
}
