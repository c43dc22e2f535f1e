package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageEeOrBuilder; holder goes straight to X0_2.
 */
public final class MessageEe extends X0_2 implements MessageEeOrBuilder {
    public MessageEe(e1_2 holder) {
        super(holder);
    }
}
