/*
 * Shows a web page whose URL comes in the RouterUtils.URL_EXTRA intent extra, on a screen with a
 * back button in place of the toolbar logo. It uses the base MVP activity with an empty presenter.
 * All behaviour is in prepareUI, which sets up the toolbar, attaches a WebViewClient, starts
 * loading the page and then initialises BarUtils.
 */
package ru.ixvenix.tracking.screens.eula

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.databinding.ActivityEulaBinding
import ru.ixvenix.tracking.screens.RouterUtils
import ru.ixvenix.tracking.ui.base.activity.BindingMvpActivity
import ru.ixvenix.tracking.ui.base.presenter.BPresenter
import ru.ixvenix.tracking.ui.base.views.IView
import ru.ixvenix.tracking.utils.BarUtils

class EulaActivity : BindingMvpActivity<ActivityEulaBinding, IView, BPresenter<IView>>(), IView {
    /**
     * The screen has no presenter logic, so the anonymous subclass only meets the base class
     * contract.
     */
    override fun initPresenter(): BPresenter<IView> = object : BPresenter<IView>() {

    }

    override fun getLayoutId(): Int = R.layout.activity_eula

    override fun prepareUI() {
        findViewById<ImageView>(R.id.imageViewIxvenixToolbarLogo).visibility = View.GONE
        findViewById<ImageView>(R.id.btnBack).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }
        val url = intent.getStringExtra(RouterUtils.URL_EXTRA) ?: ""
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            @SuppressLint("NewApi")
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // The API 23 callback is reduced to the older four-argument form, so both callback
                // paths end in the same handler.
                onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {

            }
        }

        findViewById<WebView>(R.id.webView).loadUrl(url)
        BarUtils.init(this)
        BarUtils.setLangListener(this)
    }
}
