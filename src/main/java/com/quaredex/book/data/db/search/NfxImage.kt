/*
 * Immutable value holding one image's storage metadata; only downloadURL, firebaseDbPath and
 * isActive are non-null.
 */
package com.quaredex.book.data.db.search

data class NfxImage(val bucket: String?, val contentType: String?, val downloadURL: String, val firebaseDbPath: String, val fullPath: String?, val id: String?, val isActive: String, val lastModified: Long?, val name: String?, val size: Long?, val type:String?)
