package app.scene

/** CORPUS follows a book's text; the branch modes follow a video scene's one or several choices. */
enum class SearchMode { CORPUS, BRANCH_SINGLE, BRANCH_MULTI }
