/*
 * Declares the server operations the data layer runs for a given user: sending track points, and
 * accepting, refusing and fetching orders by number.
 */
package ru.ixvenix.tracking.data.network.api

import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.TrackPositionEntity
import ru.ixvenix.tracking.database.model.UserData

interface INetworkService {
    fun sendTracksInfo(user: UserData, trackings: List<TrackPositionEntity>): Boolean
    fun acceptOrderByNum(user: UserData, orderId: String): Boolean
    fun refuseOrderByNum(user: UserData, orderId: String): Boolean
    fun getOrderByNum(user: UserData, orderId: String): OrderEntity
    fun getOrderUpdateByNum(user: UserData, orderId: String): OrderEntity
}
