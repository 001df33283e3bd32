/*
 * Stores route points linked to their order through orderEntityId. Every insert replaces a row
 * that clashes on the key, and the delete and read act on all points of one order at once.
 */
package ru.ixvenix.tracking.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.ixvenix.tracking.database.model.RoutePointEntry

@Dao
interface RoutePointEntryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveData(pointEntry: RoutePointEntry)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveData(pointEntries: Collection<RoutePointEntry>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveRoutePointForOrder(pointEntries: List<RoutePointEntry>)

    @Query("DELETE FROM RoutePointEntry WHERE orderEntityId = :orderId")
    fun deleteRoutePointForOrder(orderId: String)

    /**
     * Returns an empty list when the order has no points; the query does not fix the row order.
     */
    @Query("Select * from RoutePointEntry where orderEntityId = :orderId")
    fun getRoutePointForOrder(orderId: String) : List<RoutePointEntry>
}
