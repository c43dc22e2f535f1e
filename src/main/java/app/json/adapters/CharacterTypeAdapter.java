package app.json.adapters;

import java.io.IOException;

import q7.p_2;
import q7.y_2;
import x7.a_2;
import x7.b_2;

/**
 * Converts between a Character and a one-character JSON string, mapping null to null in both
 * directions.
 */
public class CharacterTypeAdapter extends y_2 {
    @Override
    public final Object a(a_2 reader) {
        // 9 is the reader's null token
        if (reader.Z() == 9) {
            reader.V();
            return null;
        }
        String text = reader.X();
        // Only a one-character string is accepted; empty or longer strings throw, naming the text
        // and the reader's position.
        if (text.length() == 1) {
            return Character.valueOf(text.charAt(0));
        }
        throw new p_2(androidx.datastore.preferences.protobuf.a_2.n("Expecting character, got: ", text, "; at ") + reader.L(true), 13);
    }

    @Override
    public final void b(b_2 writer, Object obj) throws IOException {
        Character ch = (Character) obj;
        writer.U(ch == null ? null : String.valueOf(ch));
    }
}
