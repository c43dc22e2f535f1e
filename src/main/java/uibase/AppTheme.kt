package uibase

/** Which way a tap moves the number of votes to cast; the vote screen swaps its arrow icons by it. */
enum class AppTheme { INCREMENT, DECREMENT }
