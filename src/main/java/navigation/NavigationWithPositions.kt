package navigation

import app.reader.model.NavigationData
import com.telnetro.readingsystem.base.NavigationCollectionType

/** A publication's navigation with where each item starts on a sync-media timeline, by collection. */
data class NavigationWithPositions(
    val navigation: NavigationData,
    val navItemTimelinePositions: Map<NavigationCollectionType, List<ReaderPublicationNavigationItemTimelinePosition>>,
)
