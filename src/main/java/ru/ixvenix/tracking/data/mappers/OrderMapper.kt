/*
 * Converts server order responses into OrderEntity objects and merges a freshly mapped order with
 * the locally stored one. map builds the entity and its route points. mapSettings attaches order
 * settings and copies the post-unloading wait onto the final route point. compare then carries
 * settings, the active flag and the per-point checked and entered state from the old entity into
 * the new one, mutating the entities passed in.
 */
package ru.ixvenix.tracking.data.mappers

import ru.ixvenix.tracking.data.network.dto.OrderResponse
import ru.ixvenix.tracking.data.network.dto.OrderSettingResponse
import ru.ixvenix.tracking.database.model.DriverDataInfo
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.OrderSettingEntityList
import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.utils.DateTimeFormatter

class OrderMapper {

    companion object {

        fun map(response: OrderResponse): OrderEntity {
            val orderEntity = OrderEntity()
            // Null id, deviceId and status become empty strings rather than staying null.
            orderEntity.id = response.id ?: ""
            orderEntity.deviceId = response.deviceId ?: ""
            orderEntity.status = response.status ?: ""
            if (response.driver != null) {
                orderEntity.driverData =
                    DriverDataInfo(
                        response.driver.lastName,
                        response.driver.firstName,
                        response.driver.middleName
                    )
            }
            // The id is assigned above before this step because each point copies orderEntity.id
            // as its orderId. A null route gives an empty list.
            orderEntity.routeLsitEntry = response.route?.map {
                RoutePointEntry().apply {
                    this.id = it.id
                    this.orderId = orderEntity.id
                    this.address = it.address
                    this.endTime = it.endTime
                    this.startTime = it.startTime
                    this.type = it.type
                    this.name = it.name
                    // A point with no coordinates is placed at 0 latitude and 0 longitude.
                    this.latitude = it.point?.latitude ?: 0f
                    this.longitude = it.point?.longitude ?: 0f
                    // The server's checked flag is turned into a timestamp for the current moment
                    // in server UTC format, or null when the flag is unchecked.
                    this.checked = if (it.checked) DateTimeFormatter.convertToServerUTC(System.currentTimeMillis()) else null
                    this.radiusParking = it.radiusParking
                    this.radiusTarget = it.radiusTarget
                }
            } ?: listOf()
            return orderEntity
        }

        /**
         * A null or zero radius falls back to the default: (null, 100) gives 100, (0, 100) gives
         * 100, and (50, 100) gives 50.
         */
        fun calculateRadious(radius: Int?, defaultRadius: Int) =
            if (radius != null && radius != 0) radius else defaultRadius

        fun mapSettings(
            orderEntity: OrderEntity,
            settingEntityList: OrderSettingEntityList
        ) {
            orderEntity.settingEntityList = settingEntityList
            // Only the last route point receives the wait hours, and an empty route leaves every
            // point untouched.
            orderEntity.routeLsitEntry.lastOrNull()?.apply {
                additionalWaitTimeHours = settingEntityList.waitingHoursAfterUnloading
            }
        }

        fun mapSettings(
            orderEntity: OrderEntity,
            response: OrderSettingResponse
        ) {
            mapSettings(
                orderEntity, OrderSettingEntityList(
                    minimumRadiusMeters = response.radius,
                    advanceButtonTimerSeconds = response.buttonTime,
                    minimumUpdateIntervalSeconds = response.interval,
                    urlEula = response.eula,
                    urlPolicy = response.policy,
                    waitingHoursAfterUnloading = response.waitingHoursAfterUnloading
                )
            )
        }

        fun compare(
            oldOrderEntity: OrderEntity,
            newOrderEntity: OrderEntity
        ): OrderEntity {
            // Settings are always copied from the old entity, even when the ids differ below.
            mapSettings(newOrderEntity, oldOrderEntity.settingEntityList)
            oldOrderEntity.let { old ->
                if (old.id != newOrderEntity.id || old.deviceId != newOrderEntity.deviceId) return@let
                newOrderEntity.active = old.active
                newOrderEntity.routeLsitEntry.forEach { new ->
                    old.routeLsitEntry.find { new.id == it.id }?.let { old ->
                        new.checked = old.checked
                        new.entered = old.entered
                    }
                }
            }
            return newOrderEntity
        }

    }
}
