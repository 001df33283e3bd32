/*
 * Declares an empty public class with no fields or methods.
 */
package ru.ixvenix.tracking;

public class DataBindingTriggerClass {
}
