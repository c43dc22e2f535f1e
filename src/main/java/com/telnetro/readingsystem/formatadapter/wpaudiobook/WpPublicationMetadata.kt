package com.telnetro.readingsystem.formatadapter.wpaudiobook

/** An audiobook's metadata items, and which of them are its identifiers, languages and titles. */
interface WpPublicationMetadata {
    fun getAll(): List<Any?>

    fun getIdentifiers(): List<Any?>

    fun getLanguages(): List<Any?>

    fun getTitles(): List<Any?>
}
