/*
 * Order-list footer item carrying an order and an onArrived action.
 */
package ru.ixvenix.tracking.ui.adapters.order

import ru.ixvenix.tracking.database.model.OrderEntity

class ArrivedFooter(val orderEntity: OrderEntity, val onArrived: () -> Unit) : ListItem
