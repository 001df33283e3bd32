package ru.ixvenix.tracking.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import javax.inject.Inject

import ru.ixvenix.tracking.di.DaggerDi
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface
import ru.ixvenix.tracking.screens.RouterUtils

class BootCompletedReceiver : BroadcastReceiver() {

    @Inject
    lateinit var logger: LoggerInterface

    override fun onReceive(context: Context, intent: Intent?) {
        // Injected here, not at construction: a host may create manifest receivers before the
        // application has built the component.
        DaggerDi.appComponent.inject(this)
        logger.logBootCompleted()
        // Service task is re-planned after boot; the boot is logged first.
        RouterUtils.planServiceTask(context)
    }
}
