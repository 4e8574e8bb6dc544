package roundedit

import usecase.GetRoundInProgressUseCase.RoundInProgress

/** What an edit of the round in progress may set. */
class RoundEditor(internal var newOptionEnabled: Boolean, internal var newGpsMode: Boolean) {
    fun setOptionEnabled(enabled: Boolean) { newOptionEnabled = enabled }
    fun setGpsMode(gps: Boolean) { newGpsMode = gps }
}

/** Edits the round in progress's options and keeps them. */
fun RoundInProgress.edit(block: RoundEditor.() -> Unit) {
    // The editor starts from the stored values, so a block that sets only one option leaves the
    // other as it was.
    val editor = RoundEditor(isOptionEnabled(), isGpsMode()).apply(block)
    // save runs once, after the whole block, with both values.
    save(editor.newOptionEnabled, editor.newGpsMode)
}
