package config

/**
 * The applications allowed to use nfxlib (a licence check). This build lists none: no entry is
 * made up for this app, so ReadService.loadSoundscape refuses.
 */
object AuthorizedApps {
    val PACKAGE_NAMES: Array<String> = arrayOf()
}
