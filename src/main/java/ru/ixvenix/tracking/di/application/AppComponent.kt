/*
 * Declares the root singleton-scoped Dagger graph, built from the app, network, database, profile
 * and orders modules. Presenters, services, receivers and a worker get their dependencies by
 * passing themselves to the matching inject overload. Context, ToastDrawer and the logger can also
 * be read directly as properties. Because the component is @Singleton, each @Singleton provider
 * yields one shared instance per component.
 */
package ru.ixvenix.tracking.di.application

import android.content.Context

import dagger.Component

import javax.inject.Singleton

import ru.ixvenix.tracking.di.application.features.OrdersModule
import ru.ixvenix.tracking.di.application.features.ProfileModule
import ru.ixvenix.tracking.di.application.modules.AppModule
import ru.ixvenix.tracking.di.application.modules.DatabaseModule
import ru.ixvenix.tracking.di.application.modules.NetworkModule
import ru.ixvenix.tracking.monitoring.AwakeServiceWork
import ru.ixvenix.tracking.monitoring.GpsUploaderService
import ru.ixvenix.tracking.monitoring.MonitoringService
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface
import ru.ixvenix.tracking.receivers.ArrivedReceiver
import ru.ixvenix.tracking.receivers.BootCompletedReceiver
import ru.ixvenix.tracking.screens.help.HelpPresenter
import ru.ixvenix.tracking.screens.map.MapPresenter
import ru.ixvenix.tracking.screens.order.OrderPresenter
import ru.ixvenix.tracking.screens.rejected.RejectedPresenter
import ru.ixvenix.tracking.screens.search.SearchPresenter
import ru.ixvenix.tracking.screens.splash.SplashPresenter
import ru.ixvenix.tracking.screens.take.TakeOrderPresenter
import ru.ixvenix.tracking.utils.ToastDrawer

@Component(modules = [
        AppModule::class,
        NetworkModule::class,
        DatabaseModule::class,
        ProfileModule::class,
        OrdersModule::class
])
@Singleton
interface AppComponent {

    val applicationContext: Context

    fun inject(presenter: SplashPresenter)
    fun inject(presenter: RejectedPresenter)
    fun inject(presenter: SearchPresenter)

    // Order
    fun inject(presenter: TakeOrderPresenter)
    fun inject(presenter: MapPresenter)
    fun inject(presenter: OrderPresenter)

    fun inject(presenter: HelpPresenter)

    fun inject(awakeServiceWork: AwakeServiceWork)

    fun inject(receiver: ArrivedReceiver)

    val toastDrawer: ToastDrawer

    fun inject(monitoringService: MonitoringService)

    fun inject(gpsUploaderService: GpsUploaderService)

    fun inject(bootcompletedReceiver: BootCompletedReceiver)

    val logger: LoggerInterface
}
