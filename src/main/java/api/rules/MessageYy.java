package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageYyOrBuilder; holder goes straight to X0_2.
 */
public final class MessageYy extends X0_2 implements MessageYyOrBuilder {
    public MessageYy(e1_2 holder) {
        super(holder);
    }
}
