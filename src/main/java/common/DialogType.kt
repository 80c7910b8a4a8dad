package common

/**
 * Kinds of the general dialog; the kind decides what its primary button does.
 */
enum class DialogType {
    DLG_GENERAL_PERMISSION_PUBLISH_ACTIONS,
    DLG_GENERAL_GOOGLE_SIGN_OUT,
    DLG_GENERAL_DEFAULT
}
