package app.prinetix

/** Why the branching player stopped: the network went away, or the media itself failed. */
enum class NetworkState { NO_NETWORK, MEDIA_ERROR }
