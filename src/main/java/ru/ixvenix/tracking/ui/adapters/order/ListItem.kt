/*
 * Declares the marker type for order list rows and the view-type codes OrderAdapter uses to pick
 * layouts.
 */
package ru.ixvenix.tracking.ui.adapters.order

interface ListItem {
    companion object {
        const val TYPE_START_POINT = 3
        const val TYPE_ROUTE_POINT = 2
        const val TYPE_LOADING_HEADER = 1
        const val TYPE_TAKE_FOOTER = 4
        const val TYPE_ARRIVED_FOOTER = 5
        const val TYPE_BLACK_FOOTER = 6
    }
}
