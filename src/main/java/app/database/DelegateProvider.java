/*
 * Supplies the SqlConnection that callers hand their database work to.
 */
package app.database;

import sqlite.SqlConnection;

public interface DelegateProvider {
   SqlConnection getDelegate();
}
