/*
 * Wraps one order as a list item, with its index and mutable expanded, checked and active flags.
 */
package ru.ixvenix.tracking.ui.adapters.order

import ru.ixvenix.tracking.database.model.OrderEntity

data class RoutePoint(
    val orderEntity: OrderEntity,
    val idx: Int,
    var expanded: Boolean,
    var checked: Boolean,
    var active: Boolean,
    val flowable: Boolean,
    val showTime: Boolean = false
) : ListItem
