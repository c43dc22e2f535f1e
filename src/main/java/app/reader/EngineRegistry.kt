package app.reader

import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.base.ReadingSessionOptions

/**
 * The objects a reading system view's engine has handed ids for. The JavaScript side refers to
 * them by those ids (data sources it reads, publications it renders, players it drives).
 */
internal class EngineRegistry {
    /** One counter for data source and resource provider ids, so the two never collide. */
    var nextId = 0
    val dataSources = mutableMapOf<DataSourceId, RandomAccessDataSource>()
    val resourceProviders = mutableMapOf<ResourceProviderId, ResourceProvider>()
    val publications = mutableMapOf<Int, ReaderPublicationImpl>()
    /** The reading session options each loaded publication was opened with. */
    val publicationIds = mutableMapOf<Int, ReadingSessionOptions>()
    val syncMediaPlayers = mutableMapOf<Int, SyncMediaPlayerImpl>()

    fun registerPublication(readerPublication: ReaderPublicationImpl, readingSessionOptions: ReadingSessionOptions) {
        publications[readerPublication.publicationId] = readerPublication
        publicationIds[readerPublication.publicationId] = readingSessionOptions
    }

    /** The data source registered under [id], as the WebView's data source requests name it. */
    fun getDataSource(id: Int): RandomAccessDataSource? = dataSources[DataSourceId(id)]
}
