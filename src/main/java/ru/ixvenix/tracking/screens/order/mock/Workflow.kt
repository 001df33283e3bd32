/*
 * Declares Workflow, an empty class with no members or behavior.
 */
package ru.ixvenix.tracking.screens.order.mock

class Workflow
