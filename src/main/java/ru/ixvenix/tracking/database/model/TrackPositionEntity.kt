package ru.ixvenix.tracking.database.model

/**
 * Defaults describe an unsent plain track sample; sent is cleared until delivery succeeds.
 */
class TrackPositionEntity {
    var id: Long = 0
    var orderId = ""
    var deviceId = ""
    var time = ""
    var latitude: Float = 0f
    var longitude: Float = 0f
    var pointId: Int = 0
    var inRadius = false
    var sent = false
    var type: String = "TRACK"
}
