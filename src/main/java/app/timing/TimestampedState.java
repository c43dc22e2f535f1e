/*
 * BaseState with a mutable long timestamp, zero until set; the id goes to the superclass.
 */
package app.timing;

import state.BaseState;

public final class TimestampedState extends BaseState {
	public long timestamp;
	
	public TimestampedState(int id) {
		super(id);
	}
}
