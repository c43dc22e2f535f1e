package app.prinetix

/** Tag of a toggle view (the favourite button): whether it shows as on. */
enum class ActiveState { ACTIVE, INACTIVE }
