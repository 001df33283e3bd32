/*
 * Turns an incoming deep link into an app launch through RouterUtils, forwarding the order number
 * when the link has one.
 */
package ru.ixvenix.tracking.screens.deeplinks

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.ixvenix.tracking.deeplinks.DeeplinkProcessor
import ru.ixvenix.tracking.screens.RouterUtils

class DeeplinksActivity : AppCompatActivity() {

    companion object {
        const val PARAM_ORDER = "orderNum"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first callback gets the parsed link; the second handles failure.
        DeeplinkProcessor().getFrom(this).subscribe(
            { dLink ->
                if (dLink.queryParameterNames.contains(PARAM_ORDER)) {
                    val orderNum = dLink.getQueryParameter(PARAM_ORDER)
                    val params = Bundle()
                    // The first two characters of the parameter are not part of the order number
                    params.putString(RouterUtils.ORDER_NUM_EXTRA, orderNum?.drop(2))
                    RouterUtils.startAppWithDeepLink(this, params)
                } else {
                    RouterUtils.startAppPlain(this)
                }
            },
            {
                // Errors fall back to the same plain start as a link without the parameter.
                RouterUtils.startAppPlain(this)
            }
        )
    }
}
