package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageOoOrBuilderB; holder goes straight to X0_2.
 */
public final class MessageOo extends X0_2 implements MessageOoOrBuilderB {
    public MessageOo(e1_2 holder) {
        super(holder);
    }
}
