/*
 * Adapts LiveData-style change notifications to one of two receivers, chosen by the constructor.
 * With a WatchBookObserver it passes the value on and then calls back into its G_2 owner with
 * itself. With a binding it holds the binding only weakly, through a HeaderTypeReference built
 * with a reference queue, and asks the binding to rebind on relevant changes.
 */
package app.livedata;

import app.binding.BindingBase;
import app.binding.HeaderTypeReference;
import app.callbacks3.WatchBookObserver;

import androidx.lifecycle.D_2;
import androidx.lifecycle.G_2;
import androidx.lifecycle.Observer;
import androidx.lifecycle.v_2;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ObserverBridge implements Observer {
    // 0: forwards one change and then unsubscribes; 1: weak listener that notifies a binding
    public final int mode;
    public final Object target;
    public final Object owner;

    public ObserverBridge(WatchBookObserver target, G_2 owner) {
        this.mode = 0;
        this.target = target;
        this.owner = owner;
    }

    public ObserverBridge(BindingBase bindingBase, ReferenceQueue<BindingBase> queue) {
        this.mode = 1;
        this.owner = null;
        this.target = new HeaderTypeReference(bindingBase, this, queue);
    }

    /**
     * Registers with the lifecycle only while the weakly held owner is still reachable; after the
     * binding constructor, owner is null, so the call does nothing.
     */
    public final void attach(D_2 lifecycle) {
        Reference ref = (WeakReference) this.owner;
        v_2 lifecycleOwner = ref == null ? null : (v_2) ref.get();
        if (lifecycleOwner != null) {
            lifecycle.e(lifecycleOwner, this);
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                ((WatchBookObserver)this.target).onChanged(obj);
                ((G_2)this.owner).i(this);
                return;
            default:
                HeaderTypeReference headerTypeReference = (HeaderTypeReference)this.target;
                BindingBase bindingBase = (BindingBase) headerTypeReference.get();
                // The binding has been garbage-collected, so the reference unregisters itself and
                // no rebind is attempted.
                if (bindingBase == null) {
                    headerTypeReference.unregister();
                }
                if (bindingBase != null) {
                    D_2 liveData = headerTypeReference.target;
                    // Changes that arrive while the binding is registering observers are ignored;
                    // otherwise a rebind is requested only when onFieldChange returns true for
                    // field id 0 and this reference's target.
                    if (!bindingBase.registeringObserver && bindingBase.onFieldChange(0, liveData)) {
                        bindingBase.requestRebind();
                    }
                }
        }
    }
}
