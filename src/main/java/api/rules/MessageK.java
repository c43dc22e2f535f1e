package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageKOrBuilder; holder goes straight to X0_2.
 */
public final class MessageK extends X0_2 implements MessageKOrBuilder {
    public MessageK(e1_2 holder) {
        super(holder);
    }
}
