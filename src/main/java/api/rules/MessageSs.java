package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageSsOrBuilder; holder goes straight to X0_2.
 */
public final class MessageSs extends X0_2 implements MessageSsOrBuilder {
    public MessageSs(e1_2 holder) {
        super(holder);
    }
}
