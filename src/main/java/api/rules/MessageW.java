package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageWOrBuilder; holder goes straight to X0_2.
 */
public final class MessageW extends X0_2 implements MessageWOrBuilder {
    public MessageW(e1_2 holder) {
        super(holder);
    }
}
