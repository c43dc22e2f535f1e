package app.crypto;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for LicenseManager.refreshLicense
public final class ReadContinuation extends ContinuationImpl {

    // Instance whose suspend call this continuation resumes
    public final LicenseManager owner;

    // Local variables preserved across suspension
    public LicenseManager source;
    public Object result;

    public int label;

    // Stores owner and passes completion to the superclass
    public ReadContinuation(LicenseManager owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.refreshLicense(null, null, this);
    }
}
