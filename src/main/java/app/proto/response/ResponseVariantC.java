package app.proto.response;

import com.google.protobuf.N1_2;
import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Final class whose only constructor forwards its argument to the superclass.
 */
public final class ResponseVariantC extends X0_2 implements N1_2
{
    public ResponseVariantC(e1_2 defaultInstance) {
        super(defaultInstance);
    }

}
