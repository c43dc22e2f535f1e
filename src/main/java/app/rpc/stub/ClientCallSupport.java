/*
 * Holds one shared PlayCoreLogger constant, built in the static initializer after it reads the
 * GRPC_CLIENT_CALL_REJECT_RUNNABLE environment variable; the class is abstract and declares
 * nothing else.
 */
package app.rpc.stub;

import billing2.PlayCoreLogger;
import util.CoroutineUtils;

import java.util.logging.Logger;

public abstract class ClientCallSupport
{
    /**
     * Assigned once during class initialization, before any caller can read it.
     */
    public static final PlayCoreLogger INTERNAL_STUB_TYPE;

    static {
        Logger.getLogger(ClientCallSupport.class.getName());
        // The reject-runnable setting is parsed but its value is not kept
        if (!CoroutineUtils.isNullOrEmpty(System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE"))) {
            Boolean.parseBoolean(System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE"));
        }
        INTERNAL_STUB_TYPE = new PlayCoreLogger("internal-stub-type", 4);
    }
}
