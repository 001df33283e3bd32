/*
 * Keeps queued track positions and hands them out in batches. Callers fetch rows whose isBusy flag
 * is 0 and later delete them by entity or drop a whole order's positions. Inserts replace a row on
 * key conflict, and updates match rows by primary key.
 */
package ru.ixvenix.tracking.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import ru.ixvenix.tracking.database.model.TrackPositionEntity

@Dao
interface TrackPositionEntriesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTrackPosition(positionEntity: TrackPositionEntity)

    @Update(entity = TrackPositionEntity::class)
    fun updateTrackPosition(tracking: TrackPositionEntity)

    @Query("Delete from TrackPositionEntity where orderId = :orderId")
    fun dropTrackPositionFor(orderId: String)

    /**
     * Returns at most amount rows with isBusy 0. With no ORDER BY, SQLite decides which rows come
     * first.
     */
    @Query("Select * from TrackPositionEntity where isBusy = 0 limit :amount")
    fun fetchTrackPositionBulk(amount: Int) : List<TrackPositionEntity>

    /**
     * Counts busy and free rows alike.
     */
    @Query("Select count(*) from TrackPositionEntity")
    fun countTrackPosition() : Int

    /**
     * Matches rows by the entity's primary key; entities with no matching row are skipped.
     */
    @Delete
    fun deleteData(positionEntity: TrackPositionEntity)

    @Delete
    fun deleteData(positionEntities: List<TrackPositionEntity>)
}
