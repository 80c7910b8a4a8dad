package model

import app.helpers.GameConfig

/**
 * One quiz question of a level: its text, an optional picture under assets/imgs/ and 2 to 4
 * choices, one of them right.
 */
class Question(
    private val id: Int,
    val level: Int,
    private val text: String?,
    private val image: String?,
    choices: List<Choice>
) {

    /**
     * One answer; text may hold HTML.
     */
    class Choice(val text: String?, val isRight: Boolean)

    private val choices: MutableList<Choice> = choices.toMutableList()

    fun id(): Int = id

    /**
     * The question text shown above the answers.
     */
    fun hint(): String? = text

    /**
     * File name of the question's picture under assets/imgs/, or null.
     */
    fun image(): String? = image

    fun choices(): List<Choice> = choices

    /**
     * Puts the choices in random order. In test mode the right choice is then moved to
     * GameConfig.demoRightAnswerIndex (the last place when the question has fewer choices), where
     * the demo helps expect it.
     */
    fun shuffleChoices(testMode: Boolean) {
        choices.shuffle()
        if (testMode) {
            val rightIndex = choices.indexOfFirst { it.isRight }
            if (rightIndex >= 0) {
                val demoIndex = minOf(GameConfig.demoRightAnswerIndex, choices.size - 1)
                val right = choices[rightIndex]
                choices[rightIndex] = choices[demoIndex]
                choices[demoIndex] = right
            }
        }
    }
}
