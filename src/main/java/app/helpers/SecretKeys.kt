package app.helpers

/**
 * Encoded settings of the feedback mail, read through Decoder. None is held here: the mail account
 * is not part of these sources.
 */
object SecretKeys {
    const val mailFrom = ""
    const val mailPassword = ""
    const val mailTo = ""
    const val smtpHost = ""
}
