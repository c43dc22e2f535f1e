/*
 * Base for observers that are told when a query's data has changed.
 */
package app.database;

import sqlite.SqlStatement;

public abstract class InvalidationObserver {
   public abstract void notifyChanged(SqlStatement query);
}
