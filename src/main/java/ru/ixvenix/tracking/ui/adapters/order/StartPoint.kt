/*
 * A list item for the start entry, optionally flagged active.
 */
package ru.ixvenix.tracking.ui.adapters.order

class StartPoint(val active: Boolean = false) : ListItem
