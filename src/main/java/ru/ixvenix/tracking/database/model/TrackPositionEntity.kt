/*
 * Room row for one recorded position; id is generated on insert, sent is stored in column isBusy,
 * and type defaults to TRACK.
 */
package ru.ixvenix.tracking.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class TrackPositionEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var orderId = ""
    var deviceId = ""
    var time = ""
    var latitude: Float = 0f
    var longitude: Float = 0f
    var pointId: Int = 0
    var inRadius = false
    @ColumnInfo(name = "isBusy")
    var sent = false
    var type: String = "TRACK"
}
