package homeui

/** Home's state: the page that it shows. */
data class HomeState(val url: String)
