/*
 * Reads and writes the OrderEntity table. Only stored columns round-trip; fields marked @Ignore
 * come back at their defaults. clearActiveOrderEntry deletes every row, whether active or not.
 */
package ru.ixvenix.tracking.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.ixvenix.tracking.database.model.OrderEntity

@Dao
interface OrderEntriesDao {
    @Query("Select * from OrderEntity where Active = 1")
    fun findActiveOrderEntries(): List<OrderEntity>

    @Query("Select * from OrderEntity where id = :id")
    fun getOrderEntry(id : String): OrderEntity?

    @Query("Delete from OrderEntity")
    fun clearActiveOrderEntry()

    /**
     * Ends an order by clearing its active flag, so findActiveOrderEntries no longer returns it
     * while its row stays.
     */
    @Query("Update OrderEntity set active = 0 where id = :orderId")
    fun finishOrderEntry(orderId: String)

    /**
     * REPLACE overwrites any row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveOrderEntry(orderEntity: OrderEntity)

    @Delete
    fun removeEntry(orderEntity: OrderEntity)

}
