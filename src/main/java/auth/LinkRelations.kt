package auth

import fenmetec.LinkedResourceData

/** Reads a WebPub link's relations ("cover", "contents", ...). */
object LinkRelations {
    fun hasRel(link: LinkedResourceData, rel: String): Boolean = link.rel?.contains(rel) == true
}
