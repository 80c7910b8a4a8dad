package app.events

/** Asks MainActivity to open a mail app to write to address. */
data class EmailRequest(val address: String)
