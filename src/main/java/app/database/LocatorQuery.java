/*
 * Suspending lookup by name whose result is reported through a Callback2.
 */
package app.database;

import db.Callback2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface LocatorQuery {

   Object query(String name, Callback2 callback, ContinuationImpl continuation);
}
