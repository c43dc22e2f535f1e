/*
 * Lists three stub call styles: BLOCKING, FUTURE and ASYNC.
 */
package app.rpc.stub;

public enum StubCallType
{
    BLOCKING,
    FUTURE,
    ASYNC;
}
