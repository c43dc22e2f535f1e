/*
 * Holds one DefaultRequest constant, created once when this interface initialises.
 */
package app.timeline;

import app.request.DefaultRequest;

public interface TimelineDefaults {
    DefaultRequest getDefaultRequest = new DefaultRequest(12, (byte) 0);
}
