/*
 * Carries out the server operations by building request objects from the user, the cached device
 * id and the device build details. Each Retrofit call then runs synchronously through the shared
 * execute helper. That helper checks connectivity first, turns IO failures into
 * AbsenceOfConnectionToApiException and passes status handling to ServerCodeHandler, so callers
 * get either a parsed response or an exception. Because every call blocks, these methods must run
 * off the main thread.
 */
package ru.ixvenix.tracking.data.network.api

import android.os.Build
import android.util.Log
import java.io.IOException
import java.util.Calendar
import javax.inject.Singleton
import retrofit2.Call
import ru.ixvenix.tracking.data.cache.UserCacheInterface
import ru.ixvenix.tracking.data.exceptions.AbsenceOfConnectionToApiException
import ru.ixvenix.tracking.data.exceptions.AbsenceOfNetworkException
import ru.ixvenix.tracking.data.mappers.OrderMapper
import ru.ixvenix.tracking.data.network.NetworkStateStatus
import ru.ixvenix.tracking.data.network.ServerCodeHandler
import ru.ixvenix.tracking.data.network.dto.DeviceInfo
import ru.ixvenix.tracking.data.network.dto.LtLngPt
import ru.ixvenix.tracking.data.network.requests.Device
import ru.ixvenix.tracking.data.network.requests.GetOrderRequest
import ru.ixvenix.tracking.data.network.requests.RequestAcceptOrderByNum
import ru.ixvenix.tracking.data.network.requests.RequestGetSettingsByNum
import ru.ixvenix.tracking.data.network.requests.RequestPushTrackByNum
import ru.ixvenix.tracking.data.network.requests.RequestRefuseOrderByNum
import ru.ixvenix.tracking.data.network.requests.TrackingRequest
import ru.ixvenix.tracking.data.network.responses.BaseResponse
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.TrackPositionEntity
import ru.ixvenix.tracking.database.model.UserData
import ru.ixvenix.tracking.utils.DateTimeFormatter

@Singleton
class NetworkService(
    private val serverApi: ServerApi,
    private val networkStateStatus: NetworkStateStatus,
    private val userCacheInterface: UserCacheInterface
) : INetworkService {

    private val serverCodeHandler = ServerCodeHandler()

    override fun sendTracksInfo(user: UserData, trackings: List<TrackPositionEntity>): Boolean {
        // The send time comes from the current clock, separate from each point's own recorded
        // time.
        val now = DateTimeFormatter.convertToServer(Calendar.getInstance().timeInMillis)
        val tracks = trackings.map {
            TrackingRequest(it.orderId, LtLngPt(it.latitude, it.longitude), it.time, it.type, DeviceInfo(it.deviceId), it.pointId, it.inRadius)
        }
        // The batch's order id is taken from the first point, so trackings must be non-empty, or
        // first() throws NoSuchElementException.
        val request = RequestPushTrackByNum(tracks.first().orderId, now, tracks)
        // The result is the body's isSuccess flag; an error HTTP status throws instead of
        // returning false.
        return execute(serverApi.trackByNum(user.id, request)).isSuccess
    }

    override fun acceptOrderByNum(user: UserData, orderId: String): Boolean {
        // Acceptance sends the cached device id with the OS API level, platform name, brand and
        // model.
        val request = RequestAcceptOrderByNum(orderId, Device(userCacheInterface.getDeviceId()), Build.VERSION.SDK_INT.toString(), "ANDROID", Build.BRAND, Build.MODEL)
        return execute(serverApi.acceptOrderByNum(user.id, request)).isSuccess
    }

    override fun refuseOrderByNum(user: UserData, orderId: String): Boolean {
        val request = RequestRefuseOrderByNum(orderId, Device(userCacheInterface.getDeviceId()), Build.VERSION.SDK_INT.toString(), "ANDROID", Build.BRAND, Build.MODEL)
        return execute(serverApi.refuseOrderByNum(user.id, request)).isSuccess
    }

    override fun getOrderByNum(user: UserData, orderId: String): OrderEntity {
        // Unlike accept and refuse, osVersion here is a fixed string rather than the running SDK
        // level.
        val request = GetOrderRequest(
            deviceId = userCacheInterface.getDeviceId(),
            orderNum = orderId,
            osVersion = "29",
            osType = "ANDROID"
        )
        // Failures of the order fetch are logged and rethrown; the settings call below is not
        // wrapped, so its errors pass up without this log.
        val order = try {
            OrderMapper.map(
                execute(serverApi.getOrderByNum(user.id, request))
            )
        } catch (e: Exception) {
            Log.e("NetworkService:", "fetchOrder:", e)
            throw e
        }
        val settingsRequest = RequestGetSettingsByNum(orderNum = orderId)
        val settingsOrder = execute(serverApi.getSettingsByNum(user.id, settingsRequest))
        // The return value of mapSettings is not used, so settings reach the caller only through
        // changes it makes to order.
        OrderMapper.mapSettings(order, settingsOrder)
        return order
    }

    override fun getOrderUpdateByNum(user: UserData, orderId: String): OrderEntity {
        // Same request as getOrderByNum, but the settings lookup is skipped.
        val request = GetOrderRequest(
            deviceId = userCacheInterface.getDeviceId(),
            orderNum = orderId,
            osVersion = "29",
            osType = "ANDROID"
        )
        try {
            return OrderMapper.map(
                execute(serverApi.getOrderByNum(user.id, request))
            )
        } catch (e: Exception) {
            Log.e("NetworkService:", "fetchOrder:", e)
            throw e
        }
    }

    private fun <T : BaseResponse> execute(call: Call<T>): T {
        try {
            // The lazy message block throws AbsenceOfNetworkException itself, so being offline
            // surfaces as that exception rather than IllegalArgumentException.
            require(networkStateStatus.hasOnlineNetwork()) { throw AbsenceOfNetworkException() }
            // Blocks the calling thread until the server answers or the call fails.
            val response = call.execute()
            return serverCodeHandler.handleCode(response)
        } catch (e: IOException) {
            Log.e(javaClass.simpleName, e.message, e)
            throw AbsenceOfConnectionToApiException()
        }
    }
}
