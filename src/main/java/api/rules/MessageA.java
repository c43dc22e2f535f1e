package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageAOrBuilder; holder goes straight to X0_2.
 */
public final class MessageA extends X0_2 implements MessageAOrBuilder {
    public MessageA(e1_2 holder) {
        super(holder);
    }
}
