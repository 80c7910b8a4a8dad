package ui

/**
 * State of one answer button. BtnAnswerView draws each value; GameViewModel keeps one per answer.
 */
enum class AnswerState {
    SIMPLE,
    SELECTED,
    WRONG,
    CORRECT,
    CORRECT_WITH_ANIMATION,
    DISABLED,
    INVISIBLE,
    GONE_ISNOT_EXIST
}
