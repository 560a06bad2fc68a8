/*
 * Names two picker kinds, Combo and Search, as an enum with no data.
 */
package app.ui.picker

enum class PickerType { Combo, Search }
