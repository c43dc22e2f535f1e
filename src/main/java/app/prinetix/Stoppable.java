/*
 * One operation for anything the caller can tell to stop.
 */
package app.prinetix;

public interface Stoppable {
    void stop();
}
