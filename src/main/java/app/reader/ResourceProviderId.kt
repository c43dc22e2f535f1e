package app.reader

import ids.Identifier

/** Key of a resource provider in the engine registry; shares the counter of [DataSourceId]. */
data class ResourceProviderId(@JvmField val value: Int) : Identifier()
