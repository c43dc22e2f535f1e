package app.prinetix

/** What a share or deep link points at; [id] names the kind in the link request and in the data tree. */
enum class EntityType(val id: String) {
    NFX_MEDIA("nfxMedia"),
    PACKAGED_MEDIA("packagedMedia"),
    COLLECTION("collection"),
    COMMUNITY_PICKS("communityPicks"),
    CLASSROOM_LOGIN("classroomLogin"),
}
