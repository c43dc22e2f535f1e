/*
 * Delivers an error to a callback at most once, using its own atomic reference to hold either the
 * current upstream Disposable or the DISPOSED marker.
 */
package app.rx.observer;

import app.media.StubMediaSupport;
import app.ebook.CallbackAdapter;
import app.auth.ErrorReporter;
import app.rx.disposable.Disposable;
import app.rx.exceptions.CompositeException;
import app.rx.functions.DefaultCallbacks;
import app.rx.internal.DisposableState;
import app.navigation.NavigationMapper;
import app.util.ByteArrayUtils;

public final class SingleCallbackObserver extends java.util.concurrent.atomic.AtomicReference implements Disposable
{
	public final CallbackAdapter onSuccess;
	public final CallbackAdapter onError;
	public final StubMediaSupport emptyAction;
	public final NavigationMapper emptyConsumer;

	public SingleCallbackObserver(CallbackAdapter successCallback, CallbackAdapter errorCallback)
	{
		super();
		StubMediaSupport emptyAction = DefaultCallbacks.EMPTY_ACTION;
		NavigationMapper emptyConsumer = DefaultCallbacks.EMPTY_CONSUMER;
		onSuccess = successCallback;
		onError = errorCallback;
		this.emptyAction = emptyAction;
		this.emptyConsumer = emptyConsumer;
	}

	@Override
	public final void dispose()
	{
		Disposable current = (Disposable) get();
		DisposableState disposed = DisposableState.DISPOSED;
		if(current != disposed)
		{
			// getAndSet lets exactly one of several racing callers see the previous value, so the
			// upstream is disposed only once.
			Disposable previous = (Disposable) getAndSet(disposed);
			if(previous != disposed && previous != null)
			{
				previous.dispose();
			}
		}
	}

	public final void onError(Throwable error)
	{
		if(get() == DisposableState.DISPOSED)
		{
			ByteArrayUtils.reportError(error);
			return;
		}

		// The observer is marked disposed before the callback runs, so a second onError is
		// reported through reportError instead of reaching the callback again.
		lazySet(DisposableState.DISPOSED);
		try
		{
			onError.invokeCallback(error);
		}
		catch(Throwable handlerError)
		{
			// A failing handler is checked by throwIfFatal and then reported together with the
			// original error in one CompositeException.
			ErrorReporter.throwIfFatal(handlerError);
			ByteArrayUtils.reportError(new CompositeException(error, handlerError));
		}
	}
}
