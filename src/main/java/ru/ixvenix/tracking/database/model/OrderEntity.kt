/*
 * Models an order as a Room row of id, status, device and active flag, with driver data, settings
 * and route points attached in memory only. The derived properties read the route list and the
 * parsed status to find the current point and to decide whether the order is finished or expired.
 * An empty route counts as fully checked.
 */
package ru.ixvenix.tracking.database.model

import android.location.Location

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import java.io.Serializable
import java.util.Calendar

import ru.ixvenix.tracking.data.mappers.OrderMapper

@Entity
class OrderEntity : Serializable {
    @PrimaryKey
    var id: String = ""
    var status: String = ""
    var deviceId: String = ""

    var active: Boolean = false

    @Ignore
    var driverData: DriverDataInfo = DriverDataInfo("", "", "")
    @Ignore
    var settingEntityList: OrderSettingEntityList = OrderSettingEntityList()

    @Ignore
    var routeLsitEntry: List<RoutePointEntry> = emptyList()

    val orderStatusEntity
        get() = OrderStatusEntity.from(this.status)

    // The point entered after the last checked one, otherwise the point following the last checked one.
    val activePointEntry: RoutePointEntry? get() {
        // Folds once over the route, keeping the last checked index and the last entered index; -1
        // means none.
        val (lastChecked, lastEntered) = routeLsitEntry.foldIndexed(-1 to -1) { index, (lastCheckedIndex, lastEntered), entry ->
            (if (entry.isChecked) index else lastCheckedIndex) to
            (if (entry.hasEntered) index else lastEntered)
        }
        // This also returns null for an empty route, because -1 equals size - 1.
        if (lastChecked == routeLsitEntry.size - 1) return null
        // Example: with four points, 0 and 1 checked and 3 entered, the result is point 3; if
        // nothing past 1 was entered, the result is point 2.
        return if (lastEntered > lastChecked) {
            routeLsitEntry[lastEntered]
        } else {
            routeLsitEntry[lastChecked + 1]
        }
    }

    val isFinished: Boolean get() {
        val allChecked = routeLsitEntry.all { it.isChecked }
        val lastPointIsExpired = routeLsitEntry.lastOrNull()?.let { it.isEndTimePassed } ?: false
        return allChecked || lastPointIsExpired || orderStatusEntity.isTerminal
    }

    val isFinishedBeforeTaken: Boolean get() {
        val allChecked = routeLsitEntry.all { it.isChecked }
        // Unlike isFinished, this compares the raw end date with the current time, and a null date
        // counts as not expired.
        val lastPointIsExpired =
            routeLsitEntry.lastOrNull()?.let { it.rawEndDate?.before(Calendar.getInstance().time) }
                ?: false
        return allChecked || lastPointIsExpired || orderStatusEntity.isTerminal
    }

    fun isFinishedSuccessfully(): Boolean {
        return isFinished && orderStatusEntity.isSuccess
    }

    /**
     * This is the last point's end time plus one minute in milliseconds; last() throws
     * NoSuchElementException on an empty route.
     */
    val maxDuration: Long get() = routeLsitEntry.last().endDate.time + 60 * 1000

    fun isExpired(): Boolean {
        val allChecked = routeLsitEntry.all { it.isChecked }
        val lastPointIsExpired = routeLsitEntry.lastOrNull()?.isEndTimePassed ?: false
        // An order is expired only while it still has unchecked points, its last point's end time
        // has passed, and its status is not terminal.
        return !allChecked && lastPointIsExpired && !orderStatusEntity.isTerminal
    }

    override fun equals(other: Any?): Boolean {
        if (other is OrderEntity) {
            // Routes are compared as sets in both directions, so order and duplicates are ignored;
            // the active flag and settings take no part.
            return other.id == this.id
                    && other.status == this.status
                    && other.deviceId == this.deviceId
                    && other.driverData == this.driverData
                    && other.routeLsitEntry.containsAll(this.routeLsitEntry)
                    && this.routeLsitEntry.containsAll(other.routeLsitEntry)
        }
        return false
    }

    /**
     * The route list and active flag are left out, which keeps equal objects at equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + driverData.hashCode()
        return result
    }

    /**
     * Returns the first route point whose radius, worked out from its own target and the order's
     * minimum, contains the location, or null.
     */
    fun anyPointIn(location: Location): RoutePointEntry? {
        return routeLsitEntry.firstOrNull { entry ->
            entry.inside(
                location,
                OrderMapper.calculateRadious(
                    entry.radiusTarget,
                    settingEntityList.minimumRadiusMeters
                )
            )
        }
    }

    fun unarrivedPoints(): List<RoutePointEntry> = routeLsitEntry.filter { !it.isChecked }
}
