package com.quaredex.book.data.db.repositories

import com.quaredex.book.data.db.Collection
import com.quaredex.book.data.db.ContentItem
import com.quaredex.book.data.db.GroupCollection

import java.util.ArrayList

import kotlin.jvm.JvmInline

/**
 * Names the three parts of result: layoutContent, collections and groupCollections read first, second
 * and third in that order.
 */
@JvmInline
value class ParsedLayoutContentResult(
    val result: Triple<ArrayList<ContentItem>, Map<String, Collection>, Map<String, GroupCollection>>
) {
    val layoutContent: ArrayList<ContentItem>
        get() = result.first
    val collections: Map<String, Collection>
        get() = result.second
    val groupCollections: Map<String, GroupCollection>
        get() = result.third
}
