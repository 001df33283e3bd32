/*
 * Maps order status strings to fixed states. Each state carries a display text resource and two
 * flags: whether the order is over and whether it succeeded. The companion object parses raw
 * strings and lists which statuses allow an order to be taken.
 */
package ru.ixvenix.tracking.database.model

import androidx.annotation.StringRes

import ru.ixvenix.tracking.R

enum class OrderStatusEntity(@StringRes val textId: Int, val isTerminal: Boolean, val isSuccess: Boolean) {
    UNKNOWN(R.string.order_status_unknown, false, false),
    NEW(R.string.order_status_new, false, false),
    ASSIGNED(R.string.order_status_assigned, false, false),
    PROCESSING(R.string.order_status_processing, false, false),
    FAULT(R.string.order_status_fault, true, false),
    DONE(R.string.order_status_done, true, true),
    CANCELLED(R.string.order_status_cancelled, true, false),
    REMOVED(R.string.order_status_removed, true, false),
    DECLINED(R.string.order_status_declined, true, false),
    PUBLISHED(R.string.order_status_published, false, false),
    CONFIRMATION(R.string.order_status_confirmation, false, false),
    REFUSED(R.string.order_status_refused, false, false),
    CONFIRMED(R.string.order_status_confirmed, false, false),
    DRIVER_CONFIRMATION(R.string.order_status_driver_confirmation, false, false),
    UNDER_TRACKING(R.string.order_status_under_tracking, true, false)
    ;

    companion object {
        fun from(status: String): OrderStatusEntity {
            // Matching ignores case, so "done" gives DONE, and any string matching no name gives
            // UNKNOWN.
            return values().firstOrNull { it.name.replace(" ", "_").equals(status, true) } ?: UNKNOWN
        }

        fun canBeTaken(status: String) : Boolean {
            from(status).let {
                // Only ASSIGNED, PROCESSING, FAULT and CONFIRMED qualify, so an unrecognised
                // status, parsed as UNKNOWN, gives false.
                return listOf(ASSIGNED, PROCESSING, FAULT, CONFIRMED).contains(it)
            }
        }
    }
}
