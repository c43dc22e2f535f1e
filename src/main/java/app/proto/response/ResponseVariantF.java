package app.proto.response;

import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Reaches N1_2 only through ResponseCaseHolder, which extends N1_2 itself.
 */
public final class ResponseVariantF extends X0_2 implements ResponseCaseHolder
{
    public ResponseVariantF(e1_2 defaultInstance) {
        super(defaultInstance);
    }

}
