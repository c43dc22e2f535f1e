/*
 * Follows the Kotlin suspend-lambda pattern. invoke builds a fresh instance through create, bound
 * to the given completion, and runs invokeSuspend on it once. The item and adapter are kept in
 * fields so that create can copy them into each new instance.
 */
package app.ui.adapters;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import com.quaredex.book.data.db.NfxMediaContentItem;
import com.quaredex.book.data.db.repositories.UserRepository;

/**
 * Removes an item from the downloads and reports it with the remaining item count.
 */
public final class RemoveDownloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
 public final NfxMediaContentItem item;
 public final BookListAdapter2 holder;

 public RemoveDownloadCoroutine(NfxMediaContentItem item, BookListAdapter2 holder,
                                Continuation completion) {
  // An arity of 2 matches the two Function2 arguments, the scope and the completion.
  super(2, completion);
  this.item = item;
  this.holder = holder;

 }

 @Override
 public final Continuation create(Object value, Continuation completion) {
  Continuation removeDownloadCoroutine = new RemoveDownloadCoroutine(item, holder, completion);
  return removeDownloadCoroutine;
 }

 @Override
 public final Object invoke(Object scope, Object completion) {
  return ((RemoveDownloadCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
 }

 @Override
 public final Object invokeSuspend(Object result) {
  CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
  // throwOnFailure rethrows when the result passed in carries an exception, so a failed resume
  // removes nothing.
  ResultKt.throwOnFailure(result);
    UserRepository repository = UserRepository.INSTANCE;
    repository.removeFromDownloads(item.getId());
    Function2 deleteHandler = this.holder.getDeleteHandler();
    // The count comes from the adapter's item list as it stands now. This body does not remove the
    // item from that list.
    int itemCount = this.holder.getItems().size();
    deleteHandler.invoke(this.item, new Integer(itemCount));
    return Unit.INSTANCE;
 }
}
