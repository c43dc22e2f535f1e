/*
 * Mutable book record for voting: metadata, images by type, vote count and flag, release and
 * campaign-win state.
 */
package com.quaredex.book.data.db

/**
 * purchaseLinkURL has no default, so every construction must pass it, even as null.
 */
data class VotableBook(
  var id: String = "",
  var title: String = "",
  var authors: List<Author> = ArrayList(),
  var illustrators: List<Illustrator> = ArrayList(),
  var description: String? = null,
  var images: Map<ImageType, String> = emptyMap(),
  var copyright: String? = null,
  var tags: List<Tag> = ArrayList(),
  var votes: Long = 0,
  var userHasVoted: Boolean = false,
  var expectedReleaseDateText: String? = "",
  var isReleased: Boolean = false,
  var isWinner: Boolean = false,
  var campaignWonOnTimestamp: Long = 0,
  var purchaseLinkURL: String?,
  var campaignId: String? = "",
)
