package app.proto.response;

import com.google.protobuf.N1_2;
import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Adds no members of its own beyond the superclass constructor call.
 */
public final class ResponseVariantD extends X0_2 implements N1_2
{
    public ResponseVariantD(e1_2 defaultInstance) {
        super(defaultInstance);
    }

}
