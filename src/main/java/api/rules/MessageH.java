package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageHOrBuilder; holder goes straight to X0_2.
 */
public final class MessageH extends X0_2 implements MessageHOrBuilder {
    public MessageH(e1_2 holder) {
        super(holder);
    }
}
