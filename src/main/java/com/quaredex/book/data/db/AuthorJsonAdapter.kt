package com.quaredex.book.data.db

import ha.C_2
import ha.K_2
import ha.r_2
import ha.u_2
import ha.w_2

import ia.c_2

import java.lang.reflect.Constructor

/**
 * Absent name is allowed and takes Author's default, unlike BranchJsonAdapter, which rejects
 * missing fields.
 */
class AuthorJsonAdapter(moshi: K_2) : r_2<Author>() {
    private val options: u_2 = u_2.a("name")
    private val stringAdapter: r_2<String> = moshi.c(String::class.java, emptySet(), "name")
    /**
     * Concurrent readers may each look up the constructor; any of them works, so the last write
     * wins.
     */
    @Volatile
    private var constructorRef: Constructor<Author>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(Author)"
    }

    override fun fromJson(reader: w_2): Author {
        reader.f()
        var name: String? = null
        // All bits start set; reading name clears bit 0, so -1 becomes -2.
        var mask0 = -1
        while (reader.J()) {
            when (reader.T(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw c_2.m(
                        "name",
                        "name",
                        reader,
                    )
                    mask0 = mask0 and -2
                }
                -1 -> {
                    reader.V()
                    reader.W()
                }
            }
        }
        reader.H()
        // -2 means name was read, so the plain constructor is enough.
        if (mask0 == -2) {
            return Author(name as String)
        } else {
            // A missing property is filled in by the synthetic defaults constructor.
            val localConstructor: Constructor<Author> =
                this.constructorRef ?: Author::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    c_2.c,
                ).also { this.constructorRef = it }
            // The mask still has bit 0 set, which tells the constructor to use name's default.
            return localConstructor.newInstance(name, mask0, null)
        }
    }

    override fun toJson(writer: C_2, value_: Author?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.K("name")
        stringAdapter.toJson(writer, value_.name)
        writer.I()
    }
}
