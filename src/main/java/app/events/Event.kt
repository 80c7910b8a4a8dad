package app.events

/**
 * A one-shot payload for LiveData: content gives the payload the first time it is read and null
 * afterwards, so an observer that is attached again does not handle it twice.
 */
class Event<out T>(private val payload: T) {

    private var handled = false

    val content: T?
        get() = if (handled) {
            null
        } else {
            handled = true
            payload
        }
}
