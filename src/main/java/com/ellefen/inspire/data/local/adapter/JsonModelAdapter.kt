/*
 * Gson helpers for DealConfig. A failed serialization yields an empty string and a failed parse
 * yields null.
 */
package com.ellefen.inspire.data.local.adapter

import com.google.gson.Gson
import vm.DealConfig

fun DealConfig.toJson(): String = runCatching { Gson().toJson(this) }.getOrDefault("")

fun String.parseDealConfig(): DealConfig? =
    runCatching { Gson().fromJson(this, DealConfig::class.java) }.getOrNull()
