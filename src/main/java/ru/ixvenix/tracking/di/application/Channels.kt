/*
 * Holds three BehaviorSubjects for monitoring events, location fixes and arrival timer data.
 * AppModule shares one instance, and each new subscriber at once receives that subject's latest
 * value.
 */
package ru.ixvenix.tracking.di.application

import android.location.Location

import io.reactivex.subjects.BehaviorSubject

import ru.ixvenix.tracking.monitoring.events.MonitoringServiceEvent
import ru.ixvenix.tracking.monitoring.workers.ArriveTimerWorker

class Channels {
    val monitoringServiceChannel = BehaviorSubject.create<MonitoringServiceEvent>()
    val locationChannel = BehaviorSubject.create<Location>()
    val timerChannel = BehaviorSubject.create<ArriveTimerWorker.ArriveTimerData>()
}
