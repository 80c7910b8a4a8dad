package app.model

/**
 * One rung of the prize ladder. Index 0 is "nothing won yet"; safe levels carry
 * mustWriteAchievement, and their prize is kept when a later question is lost. The prize is also
 * the level's leaderboard points.
 */
class Level(
    private val index: Int,
    val prizeAmount: Int,
    val mustWriteAchievement: Boolean
) {

    /**
     * The prize as shown text, digits grouped by three: 1000000 gives "1 000 000".
     */
    val score: String = prizeAmount.toString().reversed().chunked(3).joinToString(" ").reversed()

    fun index(): Int = index
}
