package api.rules;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members beyond MessageC0OrBuilder; holder goes straight to X0_2.
 */
public final class MessageC0 extends X0_2 implements MessageC0OrBuilder {
    public MessageC0(e1_2 holder) {
        super(holder);
    }
}
