/*
 * A header row that holds the order whose loading and unloading counts ItemPresenter.bindHeader
 * shows.
 */
package ru.ixvenix.tracking.ui.adapters.order

import ru.ixvenix.tracking.database.model.OrderEntity

class LoadingHeader(val orderEntity: OrderEntity) : ListItem
