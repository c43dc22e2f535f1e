package app.proto.response;

import com.google.protobuf.N1_2;
import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Final, so no subclass can change how the default instance is handled.
 */
public final class ResponseVariantA extends X0_2 implements N1_2
{
    public ResponseVariantA(e1_2 defaultInstance) {
        super(defaultInstance);
    }

}
