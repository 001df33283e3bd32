/*
 * Gives every object a log tag, for example LOG_ToastDrawer.
 */
@file:JvmName("ExtKt")

package ru.ixvenix.tracking.utils

val Any.TAG: String
    get() = "LOG_${this::class.java.simpleName}"
