/*
 * Callbacks the search presenter drives, one for each outcome of a lookup, plus showBadCodeError
 * for short input and setOrderCode to fill the field from launch extras.
 */
package ru.ixvenix.tracking.screens.search

import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.ui.base.views.IView

interface SearchView : IView {
  fun onAlreadyTakenOrder(orderEntity: OrderEntity)

  fun onOrderError(throwable: Throwable)

  fun onOrderCompleted(orderEntity: OrderEntity)

  fun onOrderTakeCancelled(orderEntity: OrderEntity)

  fun onNoServerConnection()

  fun onOrderNotFound()

  /**
   * Receives the prefixed lookup, not the raw typed code.
   */
  fun handleNotFound(code: String)

  fun showBadCodeError()

  fun setOrderCode(code: String)

  fun onShowOrder(orderEntity: OrderEntity)

  fun onOrderCannotBeTaken(orderEntity: OrderEntity)
}
