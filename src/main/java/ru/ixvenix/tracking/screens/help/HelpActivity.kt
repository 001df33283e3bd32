/*
 * Help screen: the toolbar button goes back, tapping the phone text hands the help_phone string to
 * RouterUtils.dialNumber, and BarUtils is initialised and then given this activity as a language
 * listener.
 */
package ru.ixvenix.tracking.screens.help

import android.widget.ImageButton
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.databinding.ActivityHelpBinding
import ru.ixvenix.tracking.di.DaggerDi
import ru.ixvenix.tracking.screens.RouterUtils
import ru.ixvenix.tracking.ui.base.activity.BindingMvpActivity
import ru.ixvenix.tracking.utils.BarUtils

class HelpActivity : BindingMvpActivity<ActivityHelpBinding, HelpView, HelpPresenter>(),
    HelpView {

    @LayoutRes
    private val layoutId = R.layout.activity_help

    @LayoutRes
    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * The new presenter gets its dependencies injected through the app component before it is
     * returned.
     */
    override fun initPresenter(): HelpPresenter =
        HelpPresenter().also { DaggerDi.appComponent.inject(it) }

    override fun prepareUI() {
        findViewById<ImageButton>(R.id.imageButtonIxvenixHelpToolbar)
            .setOnClickListener { onBackPressed() }
        findViewById<AppCompatTextView>(R.id.tvIxvenixHelpPhone)
            .setOnClickListener { RouterUtils.dialNumber(this, getString(R.string.help_phone)) }
        // BarUtils.init runs before setLangListener, in the same order HistoryActivity uses.
        BarUtils.init(this)
        BarUtils.setLangListener(this)
    }
}
