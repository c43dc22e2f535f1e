package app.callbacks3

/** A community-picks vote: free (the "I voted" sticker) or paid (the paid-vote sticker), in that order. */
enum class VoteType { VOTE_TYPE_FREE, VOTE_TYPE_PAID }
