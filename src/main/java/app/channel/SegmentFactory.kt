package app.channel

// Creates the segment following [prev] in the same channel.
public object SegmentFactory : (Long, ChannelSegment) -> ChannelSegment {

  /**
   * The new segment belongs to prev's channel and starts with zero pointers.
   */
  override fun invoke(id: Long, prev: ChannelSegment): ChannelSegment =
    ChannelSegment(id, prev, prev.e!!, 0)
}
