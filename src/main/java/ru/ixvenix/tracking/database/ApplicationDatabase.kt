/*
 * Declares the Room database that holds the order, route point and track position tables at schema
 * version 1, with no schema file exported. Room generates the implementation, and each abstract
 * accessor returns the DAO that runs the SQL for one of those tables.
 */
package ru.ixvenix.tracking.database

import androidx.room.Database
import androidx.room.RoomDatabase

import ru.ixvenix.tracking.database.daos.OrderEntriesDao
import ru.ixvenix.tracking.database.daos.RoutePointEntryDao
import ru.ixvenix.tracking.database.daos.TrackPositionEntriesDao
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.database.model.TrackPositionEntity

@Database(entities = [OrderEntity::class, RoutePointEntry::class, TrackPositionEntity::class], version = 1, exportSchema = false)
abstract class ApplicationDatabase : RoomDatabase() {
    abstract fun trackPositionsDao(): TrackPositionEntriesDao
    abstract fun ordersDao(): OrderEntriesDao
    abstract fun routePointDao(): RoutePointEntryDao
}
