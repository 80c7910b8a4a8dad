/*
 * Pops up a dialog showing a correct-answer string passed in through create, with a transparent
 * window, a custom animation and an OK button. The text travels in the arguments bundle under
 * "correctAnswer", so it survives the fragment being recreated, and onViewCreated reads it back.
 * dialog and its window are forced non-null there, so the fragment must be shown as a dialog, not
 * embedded as a plain view.
 */
package com.prirovex.milyoncu.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.GeniusDialogBinding
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

class CorrectAnswerDialogFragment : DialogFragment() {

    private var _binding: GeniusDialogBinding? = null
    private val binding get() = _binding!!

    companion object {
        fun create(correctAnswer: String): CorrectAnswerDialogFragment {
            return CorrectAnswerDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("correctAnswer", correctAnswer)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DlgSample)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = GeniusDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val correctAnswer = arguments?.getString("correctAnswer")
        dialog!!.window!!.attributes.windowAnimations = R.style.DlgSampleAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside taps are ignored, leaving the OK button and onBackKey to dismiss it.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener(::onBackKey)

        binding.tvCorrectAnswer.text = correctAnswer

        binding.btnOk.setOnClickListener(::onCloseClick)

    }

    private fun onCloseClick(v: View?) {
        dismiss()
    }

    /**
     * Acts only on the key-down of back, dismissing and consuming it; every other key and the
     * key-up return false so normal handling continues.
     */
    private fun onBackKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss(); true
        } else false
    }

}
