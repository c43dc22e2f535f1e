/*
 * Four lifecycle callbacks, for start, pause, resume and stop, for implementers to react to.
 */
package app.prinetix;

public interface ReaderEventListener {
    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
