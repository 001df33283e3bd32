/*
 * Decides where the app goes after the splash screen. startWorkflow first checks permissions
 * through the view. Once they are granted, it waits one second, loads the stored user, looks for
 * an active order, and routes to the active order screen or to search. Without a stored user it
 * signs in and goes to search, or shows an error if sign-in fails. Each subscription is registered
 * with addDisposableElement, and every view call is null-safe, so results that arrive with no view
 * bound are dropped.
 */
package ru.ixvenix.tracking.screens.splash

import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.UserData
import ru.ixvenix.tracking.handler.orders.IOrdersHandler
import ru.ixvenix.tracking.handler.profile.IProfileHandler
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface
import ru.ixvenix.tracking.ui.base.presenter.BPresenter

class SplashPresenter : BPresenter<SplashView>() {


    @Inject
    lateinit var logger: LoggerInterface
    @Inject
    lateinit var profileHandler: IProfileHandler
    @Inject
    lateinit var ordersHandler: IOrdersHandler

    override fun bindViewElement(view: SplashView) {
        super.bindViewElement(view)
    }

    private fun login() {
        val single = Single.just(3)
                .delay(0L, TimeUnit.SECONDS)
        val disposable = scheduling(single)
                .subscribe { _ ->
                    getThisView()?.continueToLogin()
                }
        addDisposableElement(disposable)

    }


    private fun arePermissionsGranted(): Boolean {
        // With no view bound this yields false, and startWorkflow's request for permissions then
        // does nothing either.
        return getThisView()?.let {
            it.arePermissionsGranted()
        } ?: false
    }

    /**
     * по результатам запроса на получение раесшений
     * если разрешений пока нет - отобразить об ошибке
     * и запросить еще раз (его обработает view - см splashActivity)
     */
    fun onPermissionResults(allGranted: Boolean) {
        // False logs the denial and shows the error dialog, whose button asks again. True logs the
        // grant and reruns startWorkflow, which now goes on to the user check.
        if (!allGranted) {
            // отобразить Alert, что без этих разрешений пользоваться приложением невозможно
            logger.logPermissionDenied(LoggerInterface.ScreenTypes.SPLASH)
            getThisView()?.showPermissionRejectedError()
        } else {
            logger.logPermissionGranted(LoggerInterface.ScreenTypes.SPLASH)
            //и все запустить дальше
            startWorkflow()
        }
    }


    fun startWorkflow() {
        if (arePermissionsGranted()) {
            verifyIfLogged()
        } else {
            getThisView()?.requestPermissions()
        }
    }

    private fun verifyIfLogged() {
        val single = Single.just(true)
                .delay(1, TimeUnit.SECONDS)
                .flatMap {
                    profileHandler.getUserData()
                }

        val disposable = scheduling(single).subscribe(this::onLoggedIn, this::onNoUser)
        addDisposableElement(disposable)

    }

    private fun onLoggedIn(user: UserData) {
        val single = ordersHandler.getActiveOrder()
        val results = scheduling(single)
        // Any error from getActiveOrder, not only a missing order, leads to search.
        val disposable = results.subscribe(this::onHaveActiveOrder, this::onNoActiveOrder)
        addDisposableElement(disposable)
    }

    private fun onHaveActiveOrder(orderEntity: OrderEntity) {
        getThisView()?.continueToActiveOrder(orderEntity)
    }

    private fun onNoActiveOrder(error: Throwable?) {
        getThisView()?.continueToSearch()
    }


    private fun onNoUser(error: Throwable?) {
        //если пользователь не сохранен в БД (т.е. не залогинен)
        // входим с пустыми учётными данными
        val disposable = schedulingWithProgress(profileHandler.signIn("", "")).subscribe({
            getThisView()?.continueToSearch()
        },
                {
                    showError(it)
                })
        addDisposableElement(disposable)
    }


}
