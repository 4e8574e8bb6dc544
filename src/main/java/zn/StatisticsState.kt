package zn

/** The Stats tab's state: the page's URL and whether it is loading and shown. */
data class StatisticsState(val isLoading: Boolean, val isWebVisible: Boolean, val webUrl: String) {
    /**
     * This is declared in the body, so it is outside equals, hashCode, toString and copy. A copy
     * starts with false.
     */
    var isSaving = false
        private set

    fun setSaving(saving: Boolean) {
        isSaving = saving
    }
}
