package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageWwOrBuilder; holder goes straight to X0_2.
 */
public final class MessageWw extends X0_2 implements MessageWwOrBuilder {
    public MessageWw(e1_2 holder) {
        super(holder);
    }
}
