/*
 * Gson adapter that reads a one-character JSON string as a Character and writes a Character back
 * as a one-character string, with JSON null mapping to null in both directions.
 */
package app.json.adapters;

import java.io.IOException;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public class CharacterTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        // NULL is the reader's null token
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String text = reader.nextString();
        // Any other length, including empty, throws; nextString also accepts number tokens, so 7
        // reads as '7' but 42 fails.
        if (text.length() == 1) {
            return Character.valueOf(text.charAt(0));
        }
        throw new JsonSyntaxException("Expecting character, got: " + text + "; at " + reader.getPreviousPath());
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        Character ch = (Character) obj;
        writer.value(ch == null ? null : String.valueOf(ch));
    }
}
