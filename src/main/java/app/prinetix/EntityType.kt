package app.prinetix

/** What a share link points at; [id] is the destination type the link service is sent. */
enum class EntityType(val id: String) {
    NFX_MEDIA("nfxMedia"),
    PACKAGED_MEDIA("packagedMedia"),
    COLLECTION("collection"),
    CLASSROOM_LOGIN("classroomLogin"),
}
