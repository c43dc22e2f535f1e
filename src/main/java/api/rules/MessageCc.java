package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageCcOrBuilder; holder goes straight to X0_2.
 */
public final class MessageCc extends X0_2 implements MessageCcOrBuilder {
    public MessageCc(e1_2 holder) {
        super(holder);
    }
}
