package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageEOrBuilder; holder goes straight to X0_2.
 */
public final class MessageE extends X0_2 implements MessageEOrBuilder {
    public MessageE(e1_2 holder) {
        super(holder);
    }
}
