package app.helpers

import app.viewmodel.MainViewModel
import model.Question
import org.json.JSONArray
import java.util.Random

/**
 * Holds the question pool read from the assets file questionSource (a JSON list of objects with
 * id, level, text, optional image, choices and right) and one current question per level. It
 * reads the file in its constructor, so it is built off the main thread.
 */
class LevelManager(vm: MainViewModel, questionSource: String) {

    private val questionsByLevel: Map<Int, List<Question>>
    private val currentQuestions = HashMap<Int, Question>()
    private val usedIds = HashSet<Int>()
    private val random = Random()

    /**
     * Number of levels the pool has questions for (levels 0 until levelsSize).
     */
    val levelsSize: Int

    init {
        val json = vm.appContext.assets.open(questionSource).bufferedReader(Charsets.UTF_8).use { it.readText() }
        val array = JSONArray(json)
        val questions = ArrayList<Question>()
        for (i in 0 until array.length()) {
            val obj = array.getJSONObject(i)
            val right = obj.getInt("right")
            val texts = obj.getJSONArray("choices")
            val choices = ArrayList<Question.Choice>()
            for (c in 0 until texts.length()) {
                choices.add(Question.Choice(texts.getString(c), c == right))
            }
            val image = if (obj.isNull("image")) null else obj.optString("image", "").ifEmpty { null }
            questions.add(Question(obj.getInt("id"), obj.getInt("level"), obj.getString("text"), image, choices))
        }
        questionsByLevel = questions.groupBy { it.level }
        levelsSize = (questionsByLevel.keys.maxOrNull() ?: -1) + 1
    }

    /**
     * Makes sure the level has a current question, picking an unused one at random the first
     * time. A level that already has one keeps it.
     */
    fun selectLevel(level: Int) {
        if (!currentQuestions.containsKey(level)) {
            pickQuestion(level, null)
        }
    }

    fun getQuestion(level: Int): Question? = currentQuestions[level]

    /**
     * Replaces the level's question with another one of the same level, then runs onDone.
     */
    fun refreshAnswers(questionId: Int, level: Int, onDone: () -> Unit) {
        pickQuestion(level, questionId)
        onDone()
    }

    /**
     * Unused questions come first; when every question of the level has been used, any other than
     * the excluded one will do.
     */
    private fun pickQuestion(level: Int, excludedId: Int?) {
        val pool = questionsByLevel[level] ?: return
        var candidates = pool.filter { it.id() != excludedId && !usedIds.contains(it.id()) }
        if (candidates.isEmpty()) {
            candidates = pool.filter { it.id() != excludedId }
        }
        if (candidates.isEmpty()) {
            candidates = pool
        }
        val question = candidates[random.nextInt(candidates.size)]
        usedIds.add(question.id())
        currentQuestions[level] = question
    }
}
