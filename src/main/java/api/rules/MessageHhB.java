package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageHhBOrBuilder; holder goes straight to X0_2.
 */
public final class MessageHhB extends X0_2 implements MessageHhBOrBuilder {
    public MessageHhB(e1_2 holder) {
        super(holder);
    }
}
