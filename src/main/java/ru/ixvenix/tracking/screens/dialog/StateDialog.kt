/*
 * Shows a modal success-or-error dialog with a header, a description, a main button and an
 * optional secondary button. Callers use the companion's show, which packs the values into a
 * Serializable Settings in the fragment arguments and adds the dialog under TAG. onCreate reads
 * the settings back, and onViewCreated fills the data-bound views from them. Button clicks go to
 * the hosting activity, which must implement StateDialogListener.
 */
package ru.ixvenix.tracking.screens.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.io.Serializable
import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.databinding.DialogStateBinding

class StateDialog : DialogFragment() {

    interface StateDialogListener {

        val mainButtonAction: () -> Unit

        val secondaryButtonAction: () -> Unit
    }

    data class Settings(val isError: Boolean,
                        val header: String,
                        val description: String,
                        val mainButtonText: String,
                        val secondaryActionText: String?
    ): Serializable

    lateinit var binding: DialogStateBinding
    /**
     * Set in onCreate, so it is ready before onViewCreated uses it, and it is rebuilt from the
     * same arguments when the fragment is recreated.
     */
    lateinit var settings: Settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! and the cast assume the dialog was built by show, and an instance without
        // KEY_SETTINGS arguments fails here.
        settings =
            arguments!!.getSerializable(KEY_SETTINGS) as Settings
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_state, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The title feature is requested on the newly created dialog before any content is
            // attached, which is when the window still accepts it.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Both click handlers cast the host activity, so clicking in a dialog shown from an
            // activity that does not implement StateDialogListener throws ClassCastException.
            btnOk.setOnClickListener {
                (activity as StateDialogListener).mainButtonAction.invoke()
                dismiss()
            }
            btnOk.text = settings.mainButtonText

            settings.secondaryActionText?.let {  secondaryActionText ->
                btnSecondary.visibility = View.VISIBLE
                btnSecondary.text = secondaryActionText
                // Unlike the main button, this handler does not call dismiss, so the dialog stays
                // open after the secondary action.
                btnSecondary.setOnClickListener {
                    (activity as StateDialogListener).secondaryButtonAction.invoke()
                }
            }

            ivIcon.setImageResource(if (settings.isError) R.drawable.ic_incorrect else R.drawable.ic_correct)
            btnOk.setBackgroundResource(if (settings.isError) R.drawable.bg_state_dialog_button_rejected else R.drawable.bg_state_dialog_button_ok)
            tvHeader.text = settings.header
            tvDescription.text = settings.description
        }
    }

    companion object {
        const val TAG = "ru.ixvenix.tracking.StateDialog"
        const val KEY_SETTINGS = "KEY_SETTINGS"

        fun show(manager: FragmentManager,
                 isError: Boolean,
                 header: String,
                 description: String,
                 mainButtonText: String,
                 secondaryActionText: String? = null): StateDialog {
            val dialog = StateDialog()
            with(dialog) {
                // Back presses and outside taps do not close it, so the main button's dismiss is
                // the built-in way out.
                isCancelable = false
                val settings = Settings(isError, header, description, mainButtonText, secondaryActionText)
                arguments = Bundle().apply {
                    putSerializable(KEY_SETTINGS, settings)
                }
            }

            // commitAllowingStateLoss lets show run after the activity has saved its state without
            // throwing.
            manager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss()
            return dialog
        }
    }
}
