/*
 * Lets the player report a problem with the current quiz question and send it as a feedback email.
 * The question comes from the activity-scoped GameViewModel and fills a spinner: a "select"
 * placeholder, a "correct/other" entry, then each wrong choice, while the right choice's letter is
 * kept apart. On submit the placeholder makes a notice appear; any other entry marks the question
 * as reported on the game dialog found by tag, shows a snackbar, builds the email through
 * MainViewModel and closes. The notice's visibility is kept in a fragment-scoped FeedbackViewModel
 * so it comes back after the view is recreated.
 */
package com.prirovex.milyoncu.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import app.binding.QuestionFeedbackDialogBinding
import app.helpers.GameConfig
import app.helpers.SnackbarHelper
import utils.gone
import utils.visible
import app.viewmodel.FeedbackViewModel
import app.viewmodel.GameViewModel
import app.viewmodel.MainViewModel

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

import model.Question


class QuestionFeedbackDialogFragment : DialogFragment() {

    private var _binding: QuestionFeedbackDialogBinding? = null
    private val binding get() = _binding!!

    private val questionViewModel: GameViewModel by activityViewModels()
    /**
     * Scoped to this fragment, not shared with the activity, and it outlives view recreation.
     */
    private val feedbackViewModel: FeedbackViewModel by viewModels()
    private val gamesViewModel: MainViewModel by activityViewModels()

    /**
     * These four fields are rebuilt from the question on every onViewCreated.
     */
    private lateinit var answerLetters: Array<String>
    private lateinit var answers: ArrayList<String>
    private lateinit var answerText: StringBuilder
    private lateinit var correctAnswerLetter: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DlgSample)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = QuestionFeedbackDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog!!.window!!.attributes.windowAnimations = R.style.DlgSampleAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // Outside taps are ignored, so a half-written report is not lost by accident.
        dialog!!.setCanceledOnTouchOutside(false)

        dialog!!.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                this.dismiss()
                true
            } else false
        }

        // Letters are picked by choice index, so a question with more than four choices would
        // throw here.
        answerLetters = arrayOf(
            resources.getString(R.string.letter_txt_answer_letter_a),
            resources.getString(R.string.letter_txt_answer_letter_b),
            resources.getString(R.string.letter_txt_answer_letter_c),
            resources.getString(R.string.letter_txt_answer_letter_d)
        )
        answers = ArrayList()
        answerText = StringBuilder()

        // The placeholder is at position 0 and "other" at position 1, and wrong choices follow.
        // Example: with only B right, answers becomes [select, other, "A. …", "C. …", "D. …"] and
        // correctAnswerLetter is B.
        answers.add(0, resources.getString(R.string.dlg_question_feedback_select))
        answers.add(resources.getString(R.string.dlg_question_feedback_correct_other))

        // The question must already be loaded, or the !! throws.
        val question: Question = questionViewModel.question.value!!

        for (i in question.choices().indices) {
            val choice = question.choices()[i]
            answerText.append("${answerLetters[i]} = ${choice.text},    ")
            // If several choices are right, the last one wins. If none is, correctAnswerLetter
            // stays uninitialised and building the message throws.
            if (choice.isRight) correctAnswerLetter = answerLetters[i]
            else answers.add("${answerLetters[i]}. ${choice.text}")
        }

        val adapter =
            ArrayAdapter(requireContext(), R.layout.new_spinner_text, answers)
        adapter.setDropDownViewResource(R.layout.new_spinner_dropdown)
        binding.spinnerAnswers.adapter = adapter
        binding.spinnerAnswers.setSelection(0)

        // Restores the notice state kept from before the view was recreated.
        setSelectNotifVisible(feedbackViewModel.isSelectNotifVisible)

        binding.btnClose.setOnClickListener { this.dismiss() }

        binding.btnSubmit.setOnClickListener {

            // Looked up before the selection check, and the cast throws if no GameDialogFragment
            // is registered under that tag.
            val gameDialogFragment: GameDialogFragment = parentFragmentManager.findFragmentByTag(
                "FRAG_DLG_GAME",
            ) as GameDialogFragment

            // ArrayAdapter uses the position as the item id, so 0 means the placeholder is still
            // selected.
            if (binding.spinnerAnswers.selectedItemId == 0L) {
                setSelectNotifVisible(true)
            } else {
                gameDialogFragment.setQuestionReported(true)
                SnackbarHelper.showFragmentSnackBar(
                    gameDialogFragment,
                    getString(R.string.dlg_game_question_was_sent),
                    GameConfig.showMs
                )

                val app_id: String = gamesViewModel.appPackage
                val subject = "QuestionReport - app_id:$app_id"
                // trimIndent removes the shared indentation. If there is no player, the name and
                // id fields are written as "null".
                val message = """
                        message = "${binding.etYourMessage.text}",
                        suggestedAns = "${binding.spinnerAnswers.selectedItem}",

                        correctAns = "$correctAnswerLetter",
                        questionId = "${question.id()}",
                        question = "${question.hint()}",
                        answers = "$answerText"
                        app_id = "$app_id",
                        player_name = "${gamesViewModel.player?.displayName}",
                        player_id = "${gamesViewModel.player?.playerId}"
                    """.trimIndent()

                gamesViewModel.sendFeedbackEmail(subject, message)
                this.dismiss()
            }
        }

    }

    /**
     * The flag is stored in the view model and the view is updated at the same time, so the two
     * stay in step. gone() also removes the notice's space from the layout.
     */
    private fun setSelectNotifVisible(isVisible: Boolean) {
        feedbackViewModel.isSelectNotifVisible = isVisible
        if (isVisible) binding.tvSelectNotif.visible()
        else binding.tvSelectNotif.gone()
    }

    companion object {
        fun newInstance(): QuestionFeedbackDialogFragment {
            return QuestionFeedbackDialogFragment()
        }
    }
}
