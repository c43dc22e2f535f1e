package app.reader2

/** Which part of the read controls shows ([viewmodel.ReadViewModel.uiState]). */
enum class ContentType { LISTEN, EBOOK, BOOKMARK, LOWER, ERROR, SET }
