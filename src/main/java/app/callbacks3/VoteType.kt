package app.callbacks3

/** A free or a bought vote; the thanks screen shows its sticker by the ordinal (free first). */
enum class VoteType { VOTE_TYPE_FREE, VOTE_TYPE_PAID }
