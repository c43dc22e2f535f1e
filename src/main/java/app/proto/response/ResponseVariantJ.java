package app.proto.response;

import com.google.protobuf.N1_2;
import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Final class; behaves exactly as its superclass built from defaultInstance.
 */
public final class ResponseVariantJ extends X0_2 implements N1_2
{
    public ResponseVariantJ(e1_2 defaultInstance) {
        super(defaultInstance);
    }

}
