/*
 * Base for objects that write themselves to a Jackson JsonGenerator, each keeping the
 * WriterContext it was given.
 */
package app.range;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

public abstract class RangeWriter {
    public final WriterContext context;

    public RangeWriter(WriterContext context) {
        this.context = context;
    }

    public abstract void writeTo(JsonGenerator generator) throws IOException;
}
