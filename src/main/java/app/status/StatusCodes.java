package app.status;

import Oa.i_2;

import java.util.Set;

public abstract class StatusCodes {
    public static final Set codes;

    static {
        // Built once when the class loads; holds only the codes 7 and 20.
        codes = i_2.O0(new Integer[]{7, 20});
    }
}
