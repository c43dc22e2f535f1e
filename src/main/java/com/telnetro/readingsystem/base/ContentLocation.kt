package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import locator.SimpleLocatorData

/**
 * Each query comes in two forms: one that reports through onSuccess/onError, and a suspend form
 * that returns the result directly.
 */
interface ContentLocation {
    /**
     * The locator of this content location
     */
    val locator: SimpleLocatorData

    /**
     * A resolver that can be used to fetch the text content of this content location
     */
    val contentResolver: ContentLocationContentResolver

    /**
     * Resolves the ReaderDocuments for this content location
     */
    fun fetchReaderDocuments(onSuccess: SuccessCallbackHandler<List<ReaderDocument>>, onError: ErrorCallbackHandler<TelnetroException>)

    /**
     * Suspend form of the callback overload above.
     */
    suspend fun fetchReaderDocuments(): TelnetroResult<List<ReaderDocument>>

    /**
     * Callback form. The suspend overload below takes the same options.
     */
    fun fetchNavigationItemReferences(
        options: FetchNavigationItemReferencesOptions,
        onSuccess: SuccessCallbackHandler<FetchNavigationItemReferencesResult>,
        onError: ErrorCallbackHandler<TelnetroException>
    )

    suspend fun fetchNavigationItemReferences(
        options: FetchNavigationItemReferencesOptions
    ): TelnetroResult<FetchNavigationItemReferencesResult>

    /**
     * Checks if this content location is before the provided location
     * @param otherLocation Either a simpleLocator or a ReaderPublicationNavigationItem with one or multiple SimpleLocators as it's reference
     */
    fun isBefore(otherLocation: SimpleLocatorData, onSuccess: SuccessCallbackHandler<Boolean>, onError: ErrorCallbackHandler<TelnetroException>)
    /**
     * A navigation item may carry one or more SimpleLocators as its reference.
     */
    fun isBefore(otherLocation: ReaderPublicationNavigationItem, onSuccess: SuccessCallbackHandler<Boolean>, onError: ErrorCallbackHandler<TelnetroException>)

    suspend fun isBefore(otherLocation: SimpleLocatorData): TelnetroResult<Boolean>
    suspend fun isBefore(otherLocation: ReaderPublicationNavigationItem): TelnetroResult<Boolean>

    /**
     * Checks if this content location is after the provided location
     * @param otherLocation Either a simpleLocator or a ReaderPublicationNavigationItem with one or multiple SimpleLocators as it's reference
     */
    fun isAfter(otherLocation: SimpleLocatorData, onSuccess: SuccessCallbackHandler<Boolean>, onError: ErrorCallbackHandler<TelnetroException>)
    fun isAfter(otherLocation: ReaderPublicationNavigationItem, onSuccess: SuccessCallbackHandler<Boolean>, onError: ErrorCallbackHandler<TelnetroException>)

    suspend fun isAfter(otherLocation: SimpleLocatorData): TelnetroResult<Boolean>
    suspend fun isAfter(otherLocation: ReaderPublicationNavigationItem): TelnetroResult<Boolean>

    /**
     * Checks if this content location contains the provided location
     * @param otherLocation Either a simpleLocator or a ReaderPublicationNavigationItem with one or multiple SimpleLocators as it's reference
     */
    fun contains(otherLocation: SimpleLocatorData, onSuccess: SuccessCallbackHandler<Boolean>, onError: ErrorCallbackHandler<TelnetroException>)
    fun contains(otherLocation: ReaderPublicationNavigationItem, onSuccess: SuccessCallbackHandler<Boolean>, onError: ErrorCallbackHandler<TelnetroException>)

    suspend fun contains(otherLocation: SimpleLocatorData): TelnetroResult<Boolean>
    suspend fun contains(otherLocation: ReaderPublicationNavigationItem): TelnetroResult<Boolean>

    /**
     * Checks whether this location and otherLocation overlap, as opposed to contains, which asks
     * for full inclusion.
     */
    fun intersects(otherLocation: SimpleLocatorData, onSuccess: SuccessCallbackHandler<Boolean>, onError: ErrorCallbackHandler<TelnetroException>)
    fun intersects(otherLocation: ReaderPublicationNavigationItem, onSuccess: SuccessCallbackHandler<Boolean>, onError: ErrorCallbackHandler<TelnetroException>)

    suspend fun intersects(otherLocation: SimpleLocatorData): TelnetroResult<Boolean>
    suspend fun intersects(otherLocation: ReaderPublicationNavigationItem): TelnetroResult<Boolean>

    /**
     * Compares this location's locator with otherLocation.
     */
    fun equalsLocator(otherLocation: SimpleLocatorData, onSuccess: SuccessCallbackHandler<Boolean>, onError: ErrorCallbackHandler<TelnetroException>)
    fun equalsLocator(otherLocation: ReaderPublicationNavigationItem, onSuccess: SuccessCallbackHandler<Boolean>, onError: ErrorCallbackHandler<TelnetroException>)

    suspend fun equalsLocator(otherLocation: SimpleLocatorData): TelnetroResult<Boolean>
    suspend fun equalsLocator(otherLocation: ReaderPublicationNavigationItem): TelnetroResult<Boolean>

    /**
     * Creates a ContentLocation ranging from this location to the provided end location
     */
    fun createRangeTo(endLocation: SimpleLocatorData, onSuccess: SuccessCallbackHandler<ContentLocation>, onError: ErrorCallbackHandler<TelnetroException>)
    /**
     * Hands the result to onSuccess as a new ContentLocation rather than changing this one.
     */
    fun createRangeTo(endLocation: ReaderPublicationNavigationItem, onSuccess: SuccessCallbackHandler<ContentLocation>, onError: ErrorCallbackHandler<TelnetroException>)

    suspend fun createRangeTo(endLocation: SimpleLocatorData): TelnetroResult<ContentLocation>
    suspend fun createRangeTo(endLocation: ReaderPublicationNavigationItem): TelnetroResult<ContentLocation>

    /**
     * Collapses this content location to its start position
     */
    fun collapseToStart(onSuccess: SuccessCallbackHandler<ContentLocation>, onError: ErrorCallbackHandler<TelnetroException>)
    /**
     * Returns nothing, so the collapse can only show up in this location itself.
     */
    suspend fun collapseToStart(): TelnetroResult<ContentLocation>

    /**
     * Collapses this content location to its end position
     */
    fun collapseToEnd(onSuccess: SuccessCallbackHandler<ContentLocation>, onError: ErrorCallbackHandler<TelnetroException>)
    /**
     * Counterpart of collapseToStart, moving to the end position instead.
     */
    suspend fun collapseToEnd(): TelnetroResult<ContentLocation>

    /**
     * Fetches the content block targets for this content location.
     */
    suspend fun fetchContentBlockTargets(
        fetchMode: ContentBlockTargetFetchMode,
    ): TelnetroResult<List<ContentBlockTarget>>
}
