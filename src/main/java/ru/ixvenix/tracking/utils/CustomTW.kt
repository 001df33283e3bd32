package ru.ixvenix.tracking.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher whose methods do nothing, so a listener overrides only the one it needs.
 */
open class CustomTW : TextWatcher {
    /**
     * Subclasses need not call super, since every body here is empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
