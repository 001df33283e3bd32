package ru.ixvenix.tracking.repo.order.mock

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import io.reactivex.Single
import java.io.IOException
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import ru.ixvenix.tracking.data.cache.ICache
import ru.ixvenix.tracking.data.cache.UserCacheInterface
import ru.ixvenix.tracking.data.exceptions.AbsenceOfConnectionToApiException
import ru.ixvenix.tracking.data.mappers.OrderMapper
import ru.ixvenix.tracking.database.model.DriverDataInfo
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.OrderSettingEntityList
import ru.ixvenix.tracking.database.model.OrderStatusEntity
import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.database.model.TrackPositionEntity
import ru.ixvenix.tracking.repo.ARepository
import ru.ixvenix.tracking.repo.order.IOrderRepository
import ru.ixvenix.tracking.repo.order.OrderRepository
import ru.ixvenix.tracking.utils.DateTimeFormatter

class OrderRepositoryMock(
    private val userCacheInterface: UserCacheInterface,
    private val cache: ICache,
    private val context: Context
)
    : ARepository(), IOrderRepository  {

    companion object {
        /**
         * Seconds added to the shared calendar before each route point's start and end times, so
         * consecutive stops are spaced one minute apart.
         */
        const val TIMER_APPROACH_SECONDS = 30
        const val TIMER_WAIT_SECONDS = 30
    }

    override fun saveOrder(orderEntity: OrderEntity): Single<OrderEntity> = cache.saveOrderData(orderEntity)

    override fun makeActive(orderEntity: OrderEntity): Single<OrderEntity> = cache.makeOrderActive(orderEntity, userCacheInterface.deviceId)

    /**
     * The block clears the cache and then yields true as the result.
     */
    override fun clearAllData(): Single<Boolean> = exec { cache.clearAll(); true }

    override fun completeOrder(orderEntity: OrderEntity): Single<OrderEntity>{
        return cache.finishOrder(orderEntity)
    }

    /**
     * Two cache reads run in sequence. The first fills checker.newOrderEntity and the second fills
     * checker.oldOrderEntity. OrderMapper.compare then turns the pair into the emitted entity, so
     * the checker must be filled in this order before map runs.
     */
    override fun checkOrderUpdate(code: String): Single<OrderEntity> {
        val checker = OrderRepository.OrderChecker()
        return cache
            .getOrder(code)
            .flatMap {
                checker.newOrderEntity = it
                cache.getOrder(code)
            }
            .map {
                checker.oldOrderEntity = it
                OrderMapper.compare(checker.oldOrderEntity, checker.newOrderEntity)
            }
    }

    /**
     * Random.nextInt(100) returns 0..99, so 81 of the 100 values (0..80) activate the order with
     * the device id. The remaining 19 produce AbsenceOfConnectionToApiException. The successful
     * result is emitted three seconds late.
     */
    override fun acceptOrder(orderEntity: OrderEntity): Single<OrderEntity> =
        if (Random.nextInt(100) in 0..80)
            cache.makeOrderActive(orderEntity, userCacheInterface.deviceId).delay(3, TimeUnit.SECONDS)
        else
            Single.error<OrderEntity>(AbsenceOfConnectionToApiException()).delay(3, TimeUnit.SECONDS)

    override fun closeOrder(orderEntity: OrderEntity): Single<OrderEntity>{
        return cache.closeDownOrder(orderEntity)
    }

    override fun track(positionEntity: TrackPositionEntity): Single<Boolean> = cache.trackOrderPosition(positionEntity)

    override fun arriveEvent(pointEntries: Collection<RoutePointEntry>): Single<OrderEntity>
        = cache.arriveToRoutePoint(pointEntries)
    override fun saveRoutePoint(pointEntry: RoutePointEntry): Single<OrderEntity>
        = cache.saveRoutePoint(pointEntry)

    override fun fetchUnsentTrackings(): Single<List<TrackPositionEntity>> {
        return cache.handleUnsentTrackings()
    }

    override fun sendTrackings(trackings: List<TrackPositionEntity>): Single<Boolean> {
        return cache.setTrackingsSent(trackings)
    }

    override fun rejectOrder(orderEntity: OrderEntity): Single<Boolean> {
        return cache.refuseOrder(orderEntity)
    }

    override fun fetchActiveOrder(): Single<OrderEntity> =
        cache.findOrderActive()

    /**
     * Builds an order whose id is the given code. The roll below decides its shape. Only the
     * assigned and terminal-status branches reach the cache save at the end; the other two
     * branches return errors directly.
     */
    override fun fetchOrder(code: String): Single<OrderEntity> {
        // The UTC calendar starts at the current time and is advanced in place by each route point
        // below. Point times therefore depend on the order in which the points are built.
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("UTC")
        // Получаем заказ
        val chance = Random.nextInt(100)
        val order = OrderEntity().apply { id = code
            driverData =
                DriverDataInfo("Тестов", "Тест", "Тестович")
        }

        // nextInt upper bounds are exclusive, so the wait timer lands in 50..149 seconds and the
        // approach timer in 10..29 seconds. These values are attached to the order through
        // OrderMapper.mapSettings just before saving.
        val settings = OrderSettingEntityList(
            timerCountDownDefaultWaitSeconds = Random.nextInt(50, 150),
            timerCountDownDefaultApproachSeconds = Random.nextInt(10, 30),
            timerTrackingIntervalSeconds = 15,
            supportPhoneNumber = "http://www.google.com",
            supportFCMTopic = "http://www.yandex.com",
            timerCountDownStatus = 1
        )


        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // The location is null when coarse permission is missing or when the passive provider has
        // no last fix. In either case every randomAround call below returns null.
        val location =
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED)
                locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
            else null

        // When randomAround yields null, each stop falls back to its own fixed coordinates, so the
        // route still has four distinct points.
        var from = randomAround(location) ?: Location("").apply {
            latitude = 47.05689
            longitude = 28.85195
        }

        var to = randomAround(location) ?: Location("").apply {
            latitude = 47.064940
            longitude = 28.845831
        }

        var to2 = randomAround(location) ?: Location("").apply {
            latitude = 47.058231
            longitude = 28.839330
        }

        var to3 = randomAround(location) ?: Location("").apply {
            latitude = 47.048060
            longitude = 28.856060
        }



        // Для тестов возвращаем заказ
        when (chance) {
            in 0..84 -> {
                // Four points are built with ids 0..3: two LOADING points followed by two
                // UNLOADING points. Each point gets a 30-second window that starts 30 seconds
                // after the previous window ends.
                order.status = OrderStatusEntity.ASSIGNED.name
                val points = mutableListOf<RoutePointEntry>()

                // Образцовый маршрут заказа для примера
                val routePoint1 = RoutePointEntry().apply {
                    id = 0
                    orderId = order.id
                    address = "Тестовая Федерация, Тестобад, ул. Тестова 2"
                    // Worked example with now = T. Point 0 spans T+30s to T+60s, point 1 spans
                    // T+90s to T+120s, point 2 spans T+150s to T+180s, and point 3 spans T+210s to
                    // T+240s.
                    calendar.add(Calendar.SECOND, TIMER_APPROACH_SECONDS)
                    startTime = DateTimeFormatter.convertToServerUTC(calendar.timeInMillis)
                    calendar.add(Calendar.SECOND, TIMER_WAIT_SECONDS)
                    endTime = DateTimeFormatter.convertToServerUTC(calendar.timeInMillis)
                    latitude = from.latitude.toFloat()
                    longitude = from.longitude.toFloat()
                    type = "LOADING"
                } // Тестовая Федерация, Тестобад, ул. Тестова 2
                points.add(routePoint1)

                val routePoint2 = RoutePointEntry().apply {
                    id = 1
                    orderId = order.id
                    address = "Тестовая Федерация, Тестобад, ул. Джунов 8"
                    calendar.add(Calendar.SECOND, TIMER_APPROACH_SECONDS)
                    startTime = DateTimeFormatter.convertToServerUTC(calendar.timeInMillis)
                    calendar.add(Calendar.SECOND, TIMER_WAIT_SECONDS)
                    endTime = DateTimeFormatter.convertToServerUTC(calendar.timeInMillis)
                    latitude = to.latitude.toFloat()
                    longitude = to.longitude.toFloat()
                    type = "LOADING"
                } // Тестовая Федерация, Тестобад, ул. Джунов 8
                points.add(routePoint2)

                val routePoint3 = RoutePointEntry().apply {
                    id = 2
                    orderId = order.id
                    address = "Тестовая Федерация, Тестобад, ул. Кодеров 1024"
                    calendar.add(Calendar.SECOND, TIMER_APPROACH_SECONDS)
                    startTime = DateTimeFormatter.convertToServerUTC(calendar.timeInMillis)
                    calendar.add(Calendar.SECOND, TIMER_WAIT_SECONDS)
                    endTime = DateTimeFormatter.convertToServerUTC(calendar.timeInMillis)
                    latitude = to2.latitude.toFloat()
                    longitude = to2.longitude.toFloat()
                    type = "UNLOADING"
                } // Тестовая Федерация, Тестобад, ул. Кодеров 1024
                points.add(routePoint3)

                val routePoint4 = RoutePointEntry().apply {
                    id = 3
                    orderId = order.id
                    address = "Тестовая Федерация, Тестобад, ул. Админов 512, бл.8 "
                    calendar.add(Calendar.SECOND, TIMER_APPROACH_SECONDS)
                    startTime = DateTimeFormatter.convertToServerUTC(calendar.timeInMillis)
                    calendar.add(Calendar.SECOND, TIMER_WAIT_SECONDS)
                    endTime = DateTimeFormatter.convertToServerUTC(calendar.timeInMillis)
                    latitude = to3.latitude.toFloat()
                    longitude = to3.longitude.toFloat()
                    type = "UNLOADING"
                } // Тестовая Федерация, Тестобад, ул. Админов 512, бл.8
                points.add(routePoint4)

                // The collected points become the order's route under the routeLsitEntry property.
                order.routeLsitEntry = points
            }
            in 85..89 /* Берем пока 0.05 */ -> {
                // This branch leaves the route empty and picks one of four lowercase status
                // strings at random. The assigned branch instead uses the
                // OrderStatusEntity.ASSIGNED name.
                order.status = listOf(
                    "done",
                    "cancelled",
                    "removed",
                    "declined"
                ).random()
            }
            in 90..95 -> return Single.error(IOException("Нет такого заказа"))
            else -> return Single.error(AbsenceOfConnectionToApiException())
        }

        // Добавляем в кеш по всей модели
        OrderMapper.mapSettings(order, settings)
        // The order is persisted with its settings, and the cache's Single becomes the result, so
        // callers receive whatever the cache returns after saving.
        return cache.saveOrderData(order)
    }


    /**
     * Returns null for a null input. Otherwise it returns a new Location offset from the input, at
     * a random distance between half the radius and the full radius. With the default of 400, the
     * distance falls between 200 and 400 metres.
     */
    private fun randomAround(from: Location?, radius: Int = 400): Location? {
        return from?.let {
           // SphericalUtil.computeOffset takes a distance in metres and a heading in degrees. The
           // heading here is a random double below 370.
           val randomPoint = SphericalUtil.computeOffset(LatLng(from.latitude, from.longitude), Random.nextDouble(radius.toDouble()/2, radius.toDouble()), Random.nextDouble(370.0))
           val location = Location("")
           location.latitude = randomPoint.latitude
           location.longitude = randomPoint.longitude
           location
        }
    }

}
