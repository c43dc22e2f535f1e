package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageLlOrBuilder; holder goes straight to X0_2.
 */
public final class MessageLl extends X0_2 implements MessageLlOrBuilder {
    public MessageLl(e1_2 holder) {
        super(holder);
    }
}
