package app.model

/**
 * One rung of the prize ladder. Index 0 is "nothing won yet"; safe levels carry
 * mustWriteAchievement, and their prize is kept when a later question is lost.
 */
class Level(
    private val index: Int,
    val prizeAmount: Int,
    val mustWriteAchievement: Boolean
) {

    /**
     * Leaderboard points for reaching this level: the prize itself.
     */
    val basePoints: Int get() = prizeAmount

    /**
     * The prize as shown text, digits grouped by three: 1000000 gives "1 000 000".
     */
    val score: String = prizeAmount.toString().reversed().chunked(3).joinToString(" ").reversed()

    /**
     * Label of this level's row on the ladder panel.
     */
    val levelText: String get() = score

    /**
     * True for a safe level, whose prize stays won; the ladder marks these rows.
     */
    val earned: Boolean get() = mustWriteAchievement

    fun index(): Int = index

    fun points(): Int = basePoints
}
