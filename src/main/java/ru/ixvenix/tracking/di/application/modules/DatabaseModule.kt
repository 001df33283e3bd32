/*
 * Builds the app's single Room database under a fixed file name.
 */
package ru.ixvenix.tracking.di.application.modules

import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.ixvenix.tracking.database.ApplicationDatabase

@Module
class DatabaseModule {

    @Provides
    @Singleton
    internal fun provideDatabase (context: Context): ApplicationDatabase {
        // With destructive fallback, a schema version change that has no migration drops and
        // recreates every table, and the stored data is lost.
        return Room.databaseBuilder(
                context,
                ApplicationDatabase::class.java,
                "Ixvenix-tracking-database").fallbackToDestructiveMigration().build()
    }
}
