package com.quaredex.book.data.db

import ha.C_2
import ha.K_2
import ha.r_2
import ha.u_2
import ha.w_2

import ia.c_2

class BranchJsonAdapter(moshi: K_2) : r_2<Branch>() {
    private val options: u_2 = u_2.a("text", "next")
    private val stringAdapter: r_2<String> = moshi.c(String::class.java, emptySet(), "text")
    override fun toString(): String {
        return "GeneratedJsonAdapter(Branch)"
    }

    override fun fromJson(reader: w_2): Branch {
        reader.f()
        var text: String? = null
        var next: String? = null
        while (reader.J()) {
            when (reader.T(options)) {
                0 -> {
                    text = stringAdapter.fromJson(reader) ?: throw c_2.m(
                        "text",
                        "text",
                        reader,
                    )
                }
                1 -> {
                    next = stringAdapter.fromJson(reader) ?: throw c_2.m(
                        "next",
                        "next",
                        reader,
                    )
                }
                -1 -> {
                    reader.V()
                    reader.W()
                }
            }
        }
        reader.H()
        // Both fields are required, so the data class defaults never apply when reading.
        return Branch(
            text ?: throw c_2.g("text", "text", reader),
            next ?: throw c_2.g("next", "next", reader),
        )
    }

    override fun toJson(writer: C_2, value_: Branch?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.K("text")
        stringAdapter.toJson(writer, value_.text)
        writer.K("next")
        stringAdapter.toJson(writer, value_.next)
        writer.I()
    }
}
