/*
 * Callbacks the order presenter makes on its screen: order refresh, hiding the arrive button,
 * point entry, completion, missing order, errors.
 */
package ru.ixvenix.tracking.screens.order

import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.ui.base.views.IView

interface OrderView : IView {
    fun updateOrder(orderEntity: OrderEntity)
    fun hideArriveButton()
    fun onEnteredPoint()
    fun onNoMoreOrder(orderEntity: OrderEntity)
    fun onOrderCompleted(orderEntity: OrderEntity)

    fun onOrderErrorEvent(error: Throwable)
}
