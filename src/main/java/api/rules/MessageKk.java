package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageKkOrBuilder; holder goes straight to X0_2.
 */
public final class MessageKk extends X0_2 implements MessageKkOrBuilder {
    public MessageKk(e1_2 holder) {
        super(holder);
    }
}
