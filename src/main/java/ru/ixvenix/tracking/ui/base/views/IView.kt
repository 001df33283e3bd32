/*
 * Screen contract for showing toast messages and toggling a progress indicator.
 */
package ru.ixvenix.tracking.ui.base.views

interface IView {
    fun showToast(message: CharSequence?)
    fun showToast(stringId: Int)
    fun showProgress()
    fun hideProgress()
}
