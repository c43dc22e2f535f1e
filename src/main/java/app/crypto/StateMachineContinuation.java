package app.crypto;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.license.BlockedLicenseData;
import app.license.ClientSession;
import app.license.LicenseFailure;

// Continuation for LicenseManager.blockSession.
// Stores suspension point state so the suspend function can resume from where it left off.
public final class StateMachineContinuation extends ContinuationImpl {

    // Outer coroutine instance/receiver
    public final LicenseManager owner;

    // Suspension state holders — saved between coroutine invocations
    public LicenseManager stateSource;
    public ClientSession stateValue;
    public LicenseFailure stateKey;
    public BlockedLicenseData stateCache;

    // Raw result from last invokeSuspend call
    public Object result;

    public int label;

    public StateMachineContinuation(LicenseManager owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.blockSession(null, null, this);
    }
}
