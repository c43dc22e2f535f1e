package app.proto.response;

import com.google.protobuf.N1_2;
import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Cannot be subclassed; its only constructor forwards the default instance.
 */
public final class ResponseVariantB extends X0_2 implements N1_2
{
    public ResponseVariantB(e1_2 defaultInstance) {
        super(defaultInstance);
    }

}
