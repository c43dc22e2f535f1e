package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageYyBOrBuilder; holder goes straight to X0_2.
 */
public final class MessageYyB extends X0_2 implements MessageYyBOrBuilder {
    public MessageYyB(e1_2 holder) {
        super(holder);
    }
}
