package app.helpers

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

/**
 * Fixed settings of the game: log tags, preference keys, snackbar lengths (milliseconds), help and
 * level constants, and the enums shared by the screens.
 */
object GameConfig {

    // ---- log tags ----
    const val logTag = "QuizApp"
    const val gameLogTag = "QuizGame"
    const val timeLogTag = "QuizTime"
    const val fragExcLogTag = "QuizFragExc"

    // ---- preference keys ----
    /** Written once the help-info dialog has been dismissed; MainActivity then shows it no more. */
    const val helpDlgOpenedKey = "pref_key_help_info_dlg_was_opened"
    /** Written once the user has acted on the rate dialog; the rate counter then stops. */
    const val rateDlgActedKey = "pref_key_rate_dlg_action_acted"
    const val prefKeyRequestCount = "pref_key_rate_request_number"
    const val soundKey = "pref_key_sound"
    const val musicKey = "pref_key_music"
    const val appLaunchTimeKey = "pref_key_app_launch_time"
    const val lastSignedUserIdKey = "pref_key_last_signed_user_id"
    const val signInMsgCountKey = "pref_key_sign_in_msg_count"
    const val facebookPermissionKey = "pref_key_facebook_permission"

    // ---- snackbar lengths in milliseconds (Snackbar takes a positive length as a duration) ----
    const val milisForRepeatTillUserGetIsDelay = 5000
    const val milisForSnackbarMessage = 3500
    const val milisForStopAction = 6000
    const val snackbarDuration = 3500
    const val longestTimeForSnackBarInfoMessage = 6000
    const val errorSnackbarDuration = 5000
    const val hideMs = 2750
    const val fadeMs = 3000
    const val showMs = 3500

    // ---- game ----
    /** Each help starts a game with two uses: the first is free, the second costs a rewarded ad. */
    const val defaultHelpCount = 2

    /** The level test mode shows as reached; it and the next index exist in the 17-entry ladder. */
    const val highestScoreLevel = 15

    /** In test mode the right choice is placed at this answer index (0..3). */
    const val demoRightAnswerIndex = 0

    /** Points text shown by the test-mode result dialog: the top prize. */
    const val maxscoreText = "1 000 000"

    enum class SoundEffectType(val resId: Int) {
        ANSWER_SELECT(R.raw.sound_answer_select),
        ANSWER_CORRECT(R.raw.sound_answer_correct),
        ANSWER_WRONG(R.raw.sound_answer_wrong),
        USE_HELP(R.raw.sound_use_help),
        WIN_UNLOST_FANFARE(R.raw.sound_win_unlost_fanfare),
        WIN_FINAL_FANFARE(R.raw.sound_win_final_fanfare)
    }

    /** The five helps (lifelines) of the game screen. */
    enum class HelpTooltipType {
        REFRESH,
        FIFTY_FIFTY,
        EYE_SHOW,
        GENIUS,
        TWO_ATTEMPTS
    }

    /**
     * Where a rewarded ad is offered. prefKey stores the user's "don't show again" choice for the
     * suggestion dialog of that place.
     */
    enum class RewardedAdPrefType(val prefKey: String) {
        HELP_BTNS("pref_key_rewarded_ad_suggest_help_btns"),
        SECOND_CHANCE("pref_key_rewarded_ad_suggest_second_chance"),
        BONUS("pref_key_rewarded_ad_suggest_bonus")
    }
}
