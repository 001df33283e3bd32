/*
 * Contract the splash presenter uses to check and request permissions, report a denial and route
 * to the next screen.
 */
package ru.ixvenix.tracking.screens.splash

import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.ui.base.views.IView

interface SplashView : IView {
    fun arePermissionsGranted(): Boolean
    fun showPermissionRejectedError()
    fun requestPermissions()
    fun continueToLogin()
    fun continueToActiveOrder(orderEntity: OrderEntity)
    fun continueToSearch()
}
