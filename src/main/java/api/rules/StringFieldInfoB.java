package api.rules;

import com.google.protobuf.G1_2;
import com.google.protobuf.U2_2;

public abstract class StringFieldInfoB {

    /**
     * Built once at class load, with STRING for both kinds and "" as the default.
     */
    public static final G1_2 DEFAULT = new G1_2(U2_2.STRING, U2_2.STRING, "");
}
