/*
 * Callbacks the take-order presenter makes on its screen: take result, dialog closing, detail
 * navigation and permission refusal.
 */
package ru.ixvenix.tracking.screens.take

import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.ui.base.views.IView

interface TakeOrderView : IView {
    fun onOrderTakeFailed(throwable: Throwable)
    fun onOrderTakeSuccess(orderEntity: OrderEntity)
    fun hideAcceptDialog()
    fun continueToDetail(orderEntity: OrderEntity)
    fun showPermissionRejectedError()
}
