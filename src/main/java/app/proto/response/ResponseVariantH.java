package app.proto.response;

import com.google.protobuf.N1_2;
import com.google.protobuf.X0_2;
import com.google.protobuf.e1_2;

/**
 * Its one constructor hands the default instance straight to the superclass.
 */
public final class ResponseVariantH extends X0_2 implements N1_2
{
    public ResponseVariantH(e1_2 defaultInstance) {
        super(defaultInstance);
    }

}
