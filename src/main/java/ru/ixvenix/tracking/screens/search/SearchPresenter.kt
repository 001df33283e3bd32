/*
 * Looks up an order by a typed code and routes each outcome to a SearchView. searchFor checks the
 * length, adds the TO prefix, logs and subscribes to ordersHandler.getOrder. Success goes to
 * handleOrder and failures to onOrderError, which maps exception types to view callbacks.
 * latestLookup feeds the not-found callback, and orderEntity keeps an order bound to this device
 * so it can be reused after the permission result. onLaunchParams starts the same search from
 * launch extras.
 */
package ru.ixvenix.tracking.screens.search

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import java.io.IOException
import javax.inject.Inject
import ru.ixvenix.tracking.data.cache.UserCacheInterface
import ru.ixvenix.tracking.data.exceptions.AbsenceOfConnectionToApiException
import ru.ixvenix.tracking.data.exceptions.ServerApiException
import ru.ixvenix.tracking.data.network.HttpCode
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.OrderStatusEntity
import ru.ixvenix.tracking.handler.orders.IOrdersHandler
import ru.ixvenix.tracking.handler.profile.IProfileHandler
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface
import ru.ixvenix.tracking.screens.RouterUtils
import ru.ixvenix.tracking.ui.base.presenter.BPresenter

class SearchPresenter : BPresenter<SearchView>() {
  companion object {
    const val TO_SUBSTRING = "TO"
    /**
     * Codes shorter than this are rejected before any request is made.
     */
    const val REQUIRED_CODE_LENGTH = 7
  }

  @Inject
  lateinit var ordersHandler: IOrdersHandler

  @Inject
  lateinit var profileHandler: IProfileHandler

  @Inject
  lateinit var userCache: UserCacheInterface

  @Inject
  lateinit var logger: LoggerInterface

  /**
   * Prefixed code of the most recent request, handed to handleNotFound when the server answers not
   * found.
   */
  private var latestLookup = ""
  /**
   * Set only when a found order's deviceId matches this device, then replaced by the order from
   * makeOrderActive.
   */
  private var orderEntity: OrderEntity? = null

  fun searchFor(code: String) {
    if (code.length < REQUIRED_CODE_LENGTH) {
      getThisView()?.showBadCodeError()
      return
    }
    // A code of "1234567" becomes the lookup "TO1234567".
    val lookup = TO_SUBSTRING + code
    logger.logOrderSearch(lookup)
    latestLookup = lookup
    // The subscription is registered through addDisposableElement, and its results arrive in
    // handleOrder or onOrderError.
    addDisposableElement(schedulingWithProgress(ordersHandler.getOrder(lookup))
      .subscribe(
        this::handleOrder,
        this::onOrderError
      ))
  }

  private fun onOrderError(it: Throwable) {
    // Server errors add their response code to the logged text; other errors log only their
    // message.
    val expl = if (it is ServerApiException) " Code = ${it.responseCode} message = ${it.message}" else " ${it.message}"
    logger.logOrderSearchError(expl, it)
    // Branches are tested in order, so an error matching more than one type takes the first
    // matching branch.
    when (it) {
      is ServerApiException -> handleInternalError(it)
      is AbsenceOfConnectionToApiException -> {
        getThisView()?.onNoServerConnection()
      }
      is IOException -> {
        getThisView()?.onOrderNotFound()
      }
      else -> {
        getThisView()?.onOrderError(it)
      }
    }
  }

  private fun handleInternalError(it: ServerApiException) {
    // Only a not-found response code becomes handleNotFound with the prefixed lookup; any other
    // code is a generic error.
    if (it.responseCode == HttpCode.HTTP_NOT_FOUND) {
      getThisView()?.handleNotFound(latestLookup)
    } else {
      getThisView()?.onOrderError(it)
    }
  }

  private fun handleOrder(order: OrderEntity) {
    logger.logOrderSearchResult(order.id, order.status)
    // Orders whose status is not takeable, or that finished before being taken, are reported as
    // not takeable.
    if (OrderStatusEntity.canBeTaken(order.status)) {
      if (order.isFinishedBeforeTaken) {
        getThisView()?.onOrderCannotBeTaken(order)
        return
      }
      when (order.orderStatusEntity) {
        OrderStatusEntity.CONFIRMED,
        OrderStatusEntity.ASSIGNED -> {
          // For CONFIRMED or ASSIGNED, an order without a device id or without a stored agreement
          // is just shown; only a device id equal to this device's is treated as already taken.
          if (order.deviceId.isNullOrEmpty() || !userCache.checkAgreementForOrder(order.id)) {
            getThisView()?.onShowOrder(order)
          } else if (order.deviceId == profileHandler.getDeviceId()) {
            orderEntity = order
            onAlreadyTaken(order)
          } else {
            getThisView()?.onShowOrder(order)
          }
        }
        else -> {
          getThisView()?.onShowOrder(order)
        }
      }
    } else {
      getThisView()?.onOrderCannotBeTaken(order)
    }
  }

  private fun onAlreadyTaken(it: OrderEntity) {
    // A finished order is reported as completed and is not activated again.
    if (it.isFinished) {
      getThisView()?.onOrderCompleted(it)
      return
    }
    addDisposableElement(scheduling(ordersHandler.makeOrderActive(it))
      .subscribe({
        orderEntity = it
        getThisView()?.onAlreadyTakenOrder(it)
      }, {
        getThisView()?.onOrderError(it)
      }))
  }

  fun onActivityResult(requestCode: Int,
                       resultCode: Int,
                       data: Intent?) {
    // Only a cancelled take-order result that carries an order extra reaches the view; other
    // results are ignored.
    if (requestCode == RouterUtils.TAKE_ORDER_REQUEST_CODE) {
      if (resultCode == Activity.RESULT_CANCELED) {
        val order = data?.getSerializableExtra(RouterUtils.ORDER_EXTRA) as OrderEntity?
        if (order != null) {
          getThisView()?.onOrderTakeCancelled(order)
        }
      }
    }
  }

  fun onPermissionResults(requestCode: Int,
                          permissions: Array<out String>,
                          grantResults: IntArray) {
    if (requestCode == RouterUtils.PERMISSIONS_REQUEST_CODE) {
      // An empty grantResults counts as denied, as does any single denial.
      if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
        logger.logPermissionGranted(LoggerInterface.ScreenTypes.ORDER_SEARCH)
        // Without a stored order, the grant is only logged.
        val order = orderEntity ?: return
        getThisView()?.onAlreadyTakenOrder(order)
      } else {
        logger.logPermissionDenied(LoggerInterface.ScreenTypes.ORDER_SEARCH)
      }
    }
  }

  fun onLaunchParams(extra: Bundle) {
    if (extra.containsKey(RouterUtils.ORDER_NUM_EXTRA)) {
      // A null value under the key ends the call. Otherwise the code goes into the field and is
      // searched, so short codes still reach showBadCodeError.
      val numberString = extra.getString(RouterUtils.ORDER_NUM_EXTRA) ?: return
      getThisView()?.setOrderCode(numberString)
      searchFor(numberString)
    }
  }
}
