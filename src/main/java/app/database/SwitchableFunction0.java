package app.database;

import kotlin.jvm.functions.Function0;
import lang.Unit;

// Kinds 0 and 1 return Unit; any other kind reports whether the owner's store
// is not open or is locked.
public final class SwitchableFunction0 implements Function0 {

    public final int kind;
    public final LicenseStorage owner;

    public SwitchableFunction0(LicenseStorage owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            default:
                // Locked is checked only when the store is open; a closed store alone yields true.
                return !owner.store.isOpen() || owner.store.isLocked();
        }
    }
}
