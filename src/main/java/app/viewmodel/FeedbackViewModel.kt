package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * State of the question feedback dialog that must survive its recreation.
 */
class FeedbackViewModel : ViewModel() {

    /**
     * Whether the "choose an answer" warning is shown. It appears once the user sends without
     * choosing an answer.
     */
    var isSelectNotifVisible: Boolean = false
}
