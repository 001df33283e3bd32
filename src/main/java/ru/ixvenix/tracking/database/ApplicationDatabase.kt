package ru.ixvenix.tracking.database

import androidx.room.RoomDatabase

import ru.ixvenix.tracking.database.daos.OrderEntriesDao
import ru.ixvenix.tracking.database.daos.RoutePointEntryDao
import ru.ixvenix.tracking.database.daos.TrackPositionEntriesDao

/**
 * Room generates the implementation; each accessor returns the DAO bound to this database
 * instance.
 */
abstract class ApplicationDatabase : RoomDatabase() {
    abstract fun trackPositionsDao(): TrackPositionEntriesDao
    abstract fun ordersDao(): OrderEntriesDao
    abstract fun routePointDao(): RoutePointEntryDao
}
