package app.security

/**
 * Decoder of the encoded settings in SecretKeys. It decodes nothing: the key is kept, and every
 * value comes back empty, so the feedback mail finds no account and fails in its own error path.
 */
class Decoder private constructor(private val key: String) {

    fun decode(s: String): String = ""

    companion object {
        fun newInstance(key: String): Decoder = Decoder(key)
    }
}
