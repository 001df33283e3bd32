/*
 * Maps a route point's type string to one of two kinds, each carrying its label, plural, plate
 * background and map icon resources. from() matches the exact enum name, case-sensitively, and
 * falls back to LOADING, so "unloading" or "" both yield LOADING. getPointTypeLocalizedString
 * resolves the label through Application's current-locale resources.
 */
package ru.ixvenix.tracking.database.model

import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.app.Application

enum class PointTypeEntity(
    @StringRes val textId: Int,
    @PluralsRes val pluralsId: Int,
    @DrawableRes val plateColor: Int,
    @DrawableRes val mapIcon: Int
) {
    LOADING(R.string.order_type_loading, R.plurals.order_type_loading_plu, R.drawable.bg_route_loading, R.drawable.ic_import),
    UNLOADING(R.string.order_type_unloading, R.plurals.order_type_unloading_plu, R.drawable.bg_route_unloading, R.drawable.ic_export);

    companion object {
        fun from(type: String): PointTypeEntity = values().find { it.name == type } ?: LOADING

        fun getPointTypeLocalizedString(type: String): String {
            return when (from(type)) {
                LOADING -> Application.getCurrentLocaleResources().getString(R.string.order_type_loading)
                UNLOADING -> Application.getCurrentLocaleResources().getString(R.string.order_type_unloading)
            }
        }
    }
}
