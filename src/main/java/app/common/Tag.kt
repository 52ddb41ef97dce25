package app.common

/** A cloud tag chosen in the catalog filter chips; its name is what the search query matches. */
interface Tag {
    val name: String
}
