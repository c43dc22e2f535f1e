package app.proto.response;

import com.google.protobuf.N1_2;
import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Final; all behavior comes from the superclass and the N1_2 contract.
 */
public final class ResponseVariantE extends X0_2 implements N1_2
{
    public ResponseVariantE(e1_2 defaultInstance) {
        super(defaultInstance);
    }

}
