/*
 * Failure tied to an order whose message appends the order's id and status.
 */
package ru.ixvenix.tracking.data.exceptions

import ru.ixvenix.tracking.database.model.OrderEntity

class AbsenceActivePointsException(val orderEntity: OrderEntity, message:String):Exception("$message ${orderEntity.id} ${orderEntity.status}")
