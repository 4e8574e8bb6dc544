/*
 * Writes a round's title and note into its stored model and saves the model through
 * RoundRepository, returning Saved or NotSaved.
 */
package uh

import cg.RoundRepository

/** What saving a round's title and note came to. */
sealed class SaveRoundResult {
    object Saved : SaveRoundResult()
    object NotSaved : SaveRoundResult()

    companion object {
        suspend fun save(roundId: Long?, roundTitle: String?, roundNote: String?): SaveRoundResult {
            // A null id means there is nothing to load; any failure after this point throws
            // instead of returning NotSaved.
            if (roundId == null) return NotSaved
            val repository = RoundRepository()
            val model = checkNotNull(repository.getRound(roundId).getOrThrow().model)
            model.setJsonMapValue("title", roundTitle)
            model.setJsonMapValue("note", roundNote)
            repository.save(model).getOrThrow()
            return Saved
        }
    }
}
