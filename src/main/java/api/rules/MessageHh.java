package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageHhOrBuilder; holder goes straight to X0_2.
 */
public final class MessageHh extends X0_2 implements MessageHhOrBuilder {
    public MessageHh(e1_2 holder) {
        super(holder);
    }
}
