package com.quaredex.book.data.db

/**
 * value is the exact string stored for this experiment.
 */
enum class ExperimentType(val value: String) {
    // Promote subscription to home users
    SUBSCRIPTION("promoteMonthlySubToHomeUsers")
}
