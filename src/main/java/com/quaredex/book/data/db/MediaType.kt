/*
 * Lists three media kinds, named in lower snake case: book and two video kinds.
 */
package com.quaredex.book.data.db

enum class MediaType {
    book,

    scene_video,

    corpus_video;
}
