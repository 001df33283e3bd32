package ru.ixvenix.tracking.monitoring

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import javax.inject.Inject

import ru.ixvenix.tracking.di.DaggerDi
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface
import ru.ixvenix.tracking.screens.RouterUtils

/**
 * Periodic wake-up work planned by RouterUtils.planServiceTask: restarts the monitoring service
 * in case the system stopped it.
 */
class AwakeServiceWork(context: Context, params: WorkerParameters) : Worker(context, params) {

    @Inject
    lateinit var logger: LoggerInterface

    override fun doWork(): Result {
        // WorkManager builds the worker itself, so the fields are injected here, before the logger
        // is first used.
        DaggerDi.appComponent.inject(this)
        logger.logAwakeServiceWork()
        RouterUtils.startMonitoringService(applicationContext, MonitoringService.ACTION_RESTART)
        // Success keeps the periodic work planned for its next period. A restart that fails inside
        // the service still counts as success here.
        return Result.success()
    }
}
