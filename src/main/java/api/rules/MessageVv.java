package api.rules;

import com.google.protobuf.N1_2;
import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members; the constructor passes holder straight to X0_2.
 */
public final class MessageVv extends X0_2 implements N1_2 {
    public MessageVv(e1_2 holder) {
        super(holder);
    }
}
