package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageBbOrBuilder; holder goes straight to X0_2.
 */
public final class MessageBb extends X0_2 implements MessageBbOrBuilder {
    public MessageBb(e1_2 holder) {
        super(holder);
    }
}
