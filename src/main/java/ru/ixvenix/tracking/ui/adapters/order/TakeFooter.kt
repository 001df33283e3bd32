package ru.ixvenix.tracking.ui.adapters.order

import ru.ixvenix.tracking.database.model.OrderEntity

/** Carries the accept, EULA and privacy callbacks into the footer item. */
class TakeFooter(
    val orderEntity: OrderEntity,
    val onAccept: () -> Unit,
    val onEula: () -> Unit,
    val onPrivacy: () -> Unit
) : ListItem
