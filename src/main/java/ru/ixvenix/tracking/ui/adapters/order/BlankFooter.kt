/*
 * Order-list item implementing ListItem that carries no data at all.
 */
package ru.ixvenix.tracking.ui.adapters.order

class BlankFooter : ListItem
