package com.prirovex.milyoncu.model

import android.content.SharedPreferences
import org.json.JSONObject

/**
 * A player's Play Games accomplishments, kept in the preferences per app and player until they are
 * pushed: the leaderboard score, the best non-losing points, and the achievements. Each entry knows
 * whether it still has to be sent (isPushed false) or is in step with the server.
 */
class AccomplishmentsOutbox private constructor() {

    /** The leaderboard score. */
    class Score {
        private var score = 0L
        private var pushed = true

        fun score(): Long = score

        /**
         * push true: the score changed on this device and waits to be submitted. push false: the
         * value came from the server, so there is nothing to submit.
         */
        fun setScore(score: Long, push: Boolean) {
            this.score = score
            pushed = !push
        }

        fun isPushed(): Boolean = pushed

        fun markPushed() {
            pushed = true
        }

        internal fun toJson(): JSONObject = JSONObject().put("score", score).put("pushed", pushed)

        internal fun readFrom(json: JSONObject) {
            score = json.optLong("score", 0L)
            pushed = json.optBoolean("pushed", true)
        }
    }

    /** The most points kept in one game; a server-side unlock seeds it with that threshold. */
    class NonLosingPoints {
        private var points = 0
        private var pushed = true

        fun record(points: Int, push: Boolean) {
            if (points > this.points) {
                this.points = points
                pushed = !push
            }
        }

        internal fun toJson(): JSONObject = JSONObject().put("points", points).put("pushed", pushed)

        internal fun readFrom(json: JSONObject) {
            points = json.optInt("points", 0)
            pushed = json.optBoolean("pushed", true)
        }
    }

    /** An achievement that is unlocked once. Only an unlock made on this device has to be pushed. */
    class Achievement {
        private var unlocked = false
        private var pushed = true

        fun isUnlocked(): Boolean = unlocked

        fun setUnlocked(unlocked: Boolean) {
            if (this.unlocked != unlocked) {
                this.unlocked = unlocked
                pushed = !unlocked
            }
        }

        /** The server's state: unlocked there means nothing is left to push. */
        fun setUnlockedOnServer(unlocked: Boolean) {
            if (unlocked) {
                this.unlocked = true
                pushed = true
            } else {
                pushed = !this.unlocked
            }
        }

        fun isPushed(): Boolean = pushed

        fun markPushed() {
            pushed = true
        }

        internal fun toJson(): JSONObject = JSONObject().put("unlocked", unlocked).put("pushed", pushed)

        internal fun readFrom(json: JSONObject) {
            unlocked = json.optBoolean("unlocked", false)
            pushed = json.optBoolean("pushed", true)
        }
    }

    /** An achievement reached in steps (one per game played). */
    class StepsAchievement {
        private var steps = 0
        private var pushed = true

        fun steps(): Int = steps

        /** The server's step count: nothing is left to push. */
        fun setSteps(steps: Int) {
            this.steps = steps
            pushed = true
        }

        fun incrementSteps() {
            steps += 1
            pushed = false
        }

        fun isPushed(): Boolean = pushed

        fun markPushed() {
            pushed = true
        }

        internal fun toJson(): JSONObject = JSONObject().put("steps", steps).put("pushed", pushed)

        internal fun readFrom(json: JSONObject) {
            steps = json.optInt("steps", 0)
            pushed = json.optBoolean("pushed", true)
        }
    }

    private val leaderboardScore = Score()
    private val nonLosingPoints = NonLosingPoints()
    private val starter = Achievement()
    private val nonLosing1000 = Achievement()
    private val nonLosing32000 = Achievement()
    private val nonLosing1000000 = Achievement()
    private val hardworker = StepsAchievement()

    fun leaderboardScore(): Score = leaderboardScore

    fun nonLosingPoints(): NonLosingPoints = nonLosingPoints

    fun starterAchievement(): Achievement = starter

    fun nonLosing1000Achievement(): Achievement = nonLosing1000

    fun nonLosing32000Achievement(): Achievement = nonLosing32000

    fun nonLosing1000000Achievement(): Achievement = nonLosing1000000

    fun hardworkerAchievement(): StepsAchievement = hardworker

    fun save(prefs: SharedPreferences, appId: String, playerId: String) {
        prefs.edit().putString(prefKey(appId, playerId), toJson().toString()).apply()
    }

    override fun toString(): String = "AccomplishmentsOutbox${toJson()}"

    private fun toJson(): JSONObject = JSONObject()
        .put("leaderboardScore", leaderboardScore.toJson())
        .put("nonLosingPoints", nonLosingPoints.toJson())
        .put("starter", starter.toJson())
        .put("nonLosing1000", nonLosing1000.toJson())
        .put("nonLosing32000", nonLosing32000.toJson())
        .put("nonLosing1000000", nonLosing1000000.toJson())
        .put("hardworker", hardworker.toJson())

    private fun readFrom(json: JSONObject) {
        json.optJSONObject("leaderboardScore")?.let { leaderboardScore.readFrom(it) }
        json.optJSONObject("nonLosingPoints")?.let { nonLosingPoints.readFrom(it) }
        json.optJSONObject("starter")?.let { starter.readFrom(it) }
        json.optJSONObject("nonLosing1000")?.let { nonLosing1000.readFrom(it) }
        json.optJSONObject("nonLosing32000")?.let { nonLosing32000.readFrom(it) }
        json.optJSONObject("nonLosing1000000")?.let { nonLosing1000000.readFrom(it) }
        json.optJSONObject("hardworker")?.let { hardworker.readFrom(it) }
    }

    companion object {

        /** The player's saved outbox, or an empty one when nothing was saved for this player yet. */
        fun load(prefs: SharedPreferences, appId: String, playerId: String): AccomplishmentsOutbox {
            val outbox = AccomplishmentsOutbox()
            prefs.getString(prefKey(appId, playerId), null)?.let { outbox.readFrom(JSONObject(it)) }
            return outbox
        }

        private fun prefKey(appId: String, playerId: String) = "accomplishments_outbox_${appId}_$playerId"
    }
}
