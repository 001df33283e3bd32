package ru.ixvenix.tracking.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import javax.inject.Inject

import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.di.DaggerDi
import ru.ixvenix.tracking.di.application.Channels
import ru.ixvenix.tracking.monitoring.events.ArrivedEvent
import ru.ixvenix.tracking.screens.RouterUtils

class ArrivedReceiver : BroadcastReceiver() {

    @Inject
    lateinit var channels: Channels

    override fun onReceive(context: Context?, intent: Intent?) {
        // Injected here, not at construction: a host may create manifest receivers before the
        // application has built the component.
        DaggerDi.appComponent.inject(this)
        // Requires an intent carrying a serializable RoutePointEntry under POINT_EXTRA; a null
        // intent or missing extra throws here.
        val point = intent!!.getSerializableExtra(RouterUtils.POINT_EXTRA) as RoutePointEntry
        // Arrival is forwarded as an ArrivedEvent on the monitoring channel rather than handled in
        // the receiver.
        channels.monitoringServiceChannel.onNext(ArrivedEvent(point))
    }
}
