package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageAaOrBuilder; holder goes straight to X0_2.
 */
public final class MessageAa extends X0_2 implements MessageAaOrBuilder {
    public MessageAa(e1_2 holder) {
        super(holder);
    }
}
