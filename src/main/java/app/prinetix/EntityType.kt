package app.prinetix

/** What a share link points at; [id] is the destination type the link service is sent. */
enum class EntityType(val id: String) {
    NFX_MEDIA("nfx_media"),
    PACKAGED_MEDIA("packaged_media"),
    COMMUNITY_PICKS("community_picks"),
    CLASSROOM_LOGIN("classroom_login"),
}
