/*
 * Mirrors an EditText's text into the copyTo field, followed by the part of defaultHint not yet
 * covered by typed characters, so copyTo shows the remaining hint after the input. Only
 * afterTextChanged does any work; the other two callbacks are empty.
 */
package ru.ixvenix.tracking.screens.search

import android.content.res.Resources
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import kotlin.math.min
import ru.ixvenix.tracking.R

class HintListener(
  val defaultHint: String,
  val resources: Resources,
  val copyTo: EditText
) : TextWatcher {
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

  // Typed text is drawn transparent, the rest of the hint follows it in the stroke color
  override fun afterTextChanged(s: Editable?) {
    // Skips as many hint characters as were typed. min keeps substring in range once the input is
    // as long as the hint or longer: a hint of 7 characters with 9 typed gives an empty rest.
    val rest = defaultHint.substring(min(s?.length ?: 0, defaultHint.length))
    if (rest.isNotEmpty()) {
      val str = s?.toString() ?: ""
      val text = SpannableString(str + rest)
      // Span ranges use str.length, so the typed part and the hint tail meet exactly at the end of
      // the input.
      text.setSpan(ForegroundColorSpan(resources.getColor(android.R.color.transparent)), 0, str.length, 0)
      text.setSpan(ForegroundColorSpan(resources.getColor(R.color.stroke)), str.length, text.length, 0)
      copyTo.setText(text)
    } else {
      // With no hint left to show, the mirror field is cleared.
      copyTo.setText(null)
    }
  }
}
