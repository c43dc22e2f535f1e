package timeline

import app.util.compareTimelinePositions
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

/** Lets timeline positions be compared with < and >, in timeline order. */
operator fun SyncMediaTimelinePositionData.compareTo(other: SyncMediaTimelinePositionData): Int =
    compareTimelinePositions(this, other)
