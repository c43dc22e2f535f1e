package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageOOrBuilder; holder goes straight to X0_2.
 */
public final class MessageO extends X0_2 implements MessageOOrBuilder {
    public MessageO(e1_2 holder) {
        super(holder);
    }
}
