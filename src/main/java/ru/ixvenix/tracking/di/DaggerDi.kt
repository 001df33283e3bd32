/*
 * Builds and holds the single app-wide Dagger component from the Context passed to init.
 */
package ru.ixvenix.tracking.di

import android.content.Context

import ru.ixvenix.tracking.di.application.AppComponent
import ru.ixvenix.tracking.di.application.DaggerAppComponent
import ru.ixvenix.tracking.di.application.modules.AppModule

object DaggerDi {

    /**
     * Reading this before init throws UninitializedPropertyAccessException, and calling init a
     * second time replaces the graph, so all of its singletons are created again.
     */
    lateinit var appComponent: AppComponent
        private set

    fun init(context: Context) {
        appComponent = createComponent(context)
    }

    private fun createComponent(context: Context): AppComponent {
        return DaggerAppComponent
                .builder()
                .appModule(AppModule(context))
                .build()
    }
}
