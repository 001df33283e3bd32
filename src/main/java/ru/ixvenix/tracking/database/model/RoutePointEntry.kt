/*
 * Room-stored route point of an order, whose getters turn server time strings and float
 * coordinates into Dates, a Location and state flags. Entry and check-in are each marked by a
 * non-blank entered or checked string. endDate and isEndTimePassed use hasEntered to decide which
 * deadline applies.
 */
package ru.ixvenix.tracking.database.model

import android.location.Location
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.ixvenix.tracking.utils.DateTimeFormatter
import java.io.Serializable
import java.util.Calendar
import java.util.Date

@Entity
class RoutePointEntry : Serializable {

    @PrimaryKey
    var id: Int = 0
    /**
     * Stored in column orderEntityId, so queries must use that name rather than orderId.
     */
    @ColumnInfo(name = "orderEntityId")
    var orderId: String = ""
    var type: String = ""
    var address: String = ""
    var latitude: Float = 0f
    var longitude: Float = 0f
    var name: String = ""
    var radiusTarget: Int? = null
    var radiusParking: Int? = null
    var additionalWaitTimeHours: Int = 0
    var startTime: String? = null
    var endTime: String? = null
    var entered: String? = null
    var checked: String? = null

    val isChecked: Boolean
        get() = checked.orEmpty().isNotBlank()

    val startDate
        get() = DateTimeFormatter.fromServer(startTime)

    val rawEndDate: Date
        get() = Calendar.getInstance().also {
            it.time = DateTimeFormatter.fromServer(endTime)
        }.time

    /**
     * The deadline is extended by additionalWaitTimeHours only until the point is entered: endTime
     * 18:00 with 2 hours gives 20:00 before entry and 18:00 after.
     */
    val endDate: Date
        get() = Calendar.getInstance().also {
            it.time = DateTimeFormatter.fromServer(endTime)

            if (!hasEntered && additionalWaitTimeHours > 0) {
                it.add(Calendar.HOUR, additionalWaitTimeHours)
            }
        }.time

    val isEndTimePassed
        get() = Calendar.getInstance().time.after(endDate)

    val location
        get() = Location("server").also {
            it.latitude = latitude.toDouble()
            it.longitude = longitude.toDouble()
        }

    val timeString: String
        get() = DateTimeFormatter.ORDER_HISTORY_PRESENTER.format(
            DateTimeFormatter.fromServer(checked)
        )

    val hasEntered: Boolean
        get() = !entered.orEmpty().isBlank()

    val pointTypeEntity
        get() = PointTypeEntity.from(type)

    /**
     * True when the entered and checked strings match, including when both are null or empty.
     */
    val hasBypassed
        get() = entered.orEmpty() == checked.orEmpty()

    override fun toString() = address

    /**
     * Equality also compares entered and checked, while hashCode uses only id, so equal objects
     * still share a hash.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is RoutePointEntry -> id == other.id
                    && entered == other.entered
                    && checked == other.checked
            else -> false
        }
    }

    override fun hashCode() = id

    /**
     * distanceTo measures in meters, so radius is in meters; a point exactly on the boundary
     * counts as inside.
     */
    fun inside(location: Location, radius: Int): Boolean {
        return this.location.distanceTo(location) <= radius
    }
}
