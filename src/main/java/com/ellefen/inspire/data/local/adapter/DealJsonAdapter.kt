/*
 * Gson helpers that convert deals to and from JSON. Any exception is swallowed and becomes null,
 * an empty list or an empty string.
 */
package com.ellefen.inspire.data.local.adapter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import vm.Deal
import java.lang.reflect.Type

fun String.parseDeal(): Deal? = runCatching { Gson().fromJson(this, Deal::class.java) }.getOrNull()

fun String.parseDeals(): List<Deal> =
    runCatching { Gson().fromJson<List<Deal>>(this, dealListType) }.getOrNull().orEmpty()

fun List<*>.toJsonList(): String = runCatching { Gson().toJson(this) }.getOrDefault("")

fun Deal.toJson(): String = runCatching { Gson().toJson(this) }.getOrDefault("")


/**
 * Holds the generic List<Deal> type, so Gson builds Deal elements rather than maps.
 */
private val dealListType: Type = object : TypeToken<List<Deal>>() {}.type
