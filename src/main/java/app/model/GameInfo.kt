package app.model

import android.graphics.drawable.Drawable

/** A player as the screens show it: name, points as text, and picture. */
data class GameInfo(val name: String, val points: String, val image: Drawable?)
