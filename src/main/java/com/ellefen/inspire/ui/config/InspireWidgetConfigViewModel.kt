/*
 * Backs the widget configuration screen with one UiState flow and an action handler. The stored
 * config, the autostart-permission flag and a debounced location search are each turned into
 * StateFlows. uiState combines these into picker options. handleAction reads the latest values,
 * builds an edited copy of the config and awaits the update use case's first emission.
 */
package com.ellefen.inspire.ui.config

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import an.DealTypeMapper
import an.LocationFinder
import an.SortOrderMapper
import bn.ConfigAction
import bn.UiState
import km.NeedsAutostartPermissionsUseCase
import km.RequestAutostartPermissionsUseCase
import domain.UseCase.UseCaseOutcome
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import options.PickerOptions
import vm.DealConfig
import vm.DealType
import vm.SortOrder
import app.deals.DealToggleUseCase
import app.deals.GetCurrentConfigUseCase
import app.deals.GetLocationsUseCase

class InspireWidgetConfigViewModel(
    savedStateHandle: SavedStateHandle,
    getCurrentConfigUseCase: GetCurrentConfigUseCase,
    getLocationsUseCase: GetLocationsUseCase,
    needsAutostartPermissionsUseCase: NeedsAutostartPermissionsUseCase,
    private val requestAutostartPermissionsUseCase: RequestAutostartPermissionsUseCase,
    private val updateCurrentConfigUseCase: DealToggleUseCase
) : ViewModel() {
    private val searchQuery = MutableStateFlow("")

    /**
     * A failed outcome is dropped rather than mapped, so the last good config stays; before any
     * success this is DealConfig.default(). WhileSubscribed(5000) keeps the upstream alive for 5 s
     * after the last collector leaves.
     */
    private val currentConfig = getCurrentConfigUseCase(Unit)
        .mapNotNull { if (it is UseCaseOutcome.Success) it.value else null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), DealConfig.default())

    /**
     * Same handling as currentConfig: false until a successful answer arrives, and a failure keeps
     * the previous value.
     */
    private val needsAutostartPermissions = needsAutostartPermissionsUseCase(Unit)
        .mapNotNull { if (it is UseCaseOutcome.Success) it.value else null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Each query waits for 500 ms without a change, so typing "ab" then "abc" quickly issues one
     * lookup for "abc". transformLatest cancels a lookup still running for an older query. A
     * failed lookup maps to null, which clears the choices.
     */
    private val locations = searchQuery
        .debounce(500)
        .transformLatest { emitAll(getLocationsUseCase(it)) }
        .map { if (it is UseCaseOutcome.Success) it.value else null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * All inputs are StateFlows, so combine emits as soon as it is collected; UiState() only
     * covers the time before that.
     */
    val uiState = combine(searchQuery, locations, currentConfig, needsAutostartPermissions) { query, locations, currentConfig, needsAutostartPermissions ->
        val locationPickerOptions = PickerOptions(
            currentValue = currentConfig.location?.label.orEmpty(),
            choices = locations?.map { it.label },
            searchText = query
        )
        // The pickers show string resources; the mappers convert between enum values and those ids.
        val sortOrderPickerOptions = PickerOptions(
            currentValue = SortOrderMapper.toIndex(currentConfig.sortOrder),
            choices = SortOrder.values().map { SortOrderMapper.toIndex(it) }
        )
        val dealTypeOptions = PickerOptions(
            currentValue = DealTypeMapper.toIndex(currentConfig.dealType),
            choices = DealType.values().map { DealTypeMapper.toIndex(it) }
        )
        UiState(locationPickerOptions, sortOrderPickerOptions, dealTypeOptions, needsAutostartPermissions)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UiState())

    fun handleAction(field: ConfigAction) {
        viewModelScope.launch {
            // These are the latest held values, or the stateIn initial values if uiState was never
            // collected.
            val currentConfig = currentConfig.value
            val currentLocations = locations.value

            val newConfig = when (field) {
                is ConfigAction.SelectLocation -> {
                    // A location that can't be resolved from the last results, including null
                    // results, produces no update.
                    val location = LocationFinder.find(field.id, currentLocations)
                    if (location != null) currentConfig.copy(location = location) else null
                }
                is ConfigAction.SelectSortOrder -> currentConfig.copy(sortOrder = SortOrderMapper.fromIndex(field.index))
                is ConfigAction.SelectDealType -> currentConfig.copy(dealType = DealTypeMapper.fromIndex(field.index))
            }

            if (newConfig != null) {
                // Only the first emission is awaited before collection is cancelled; the outcome
                // is not inspected here.
                updateCurrentConfigUseCase(newConfig)
                    .first()
            }
        }
    }

    fun requestAutostartPermissions() {
        viewModelScope.launch {
            // Awaits only the first emission; needsAutostartPermissions changes only if its own
            // flow emits again.
            requestAutostartPermissionsUseCase(Unit).first()
        }
    }

    fun setSearchQuery(value: String) {
        // MutableStateFlow ignores an equal value, so setting the same text starts no new lookup.
        searchQuery.value = value
    }

}
