/*
 * Holds one state value and fires registered slots when it changes, using a sequence counter so
 * that only one thread fires them at a time. onResult stores the value, or NullMarker.INSTANCE in
 * place of null, through compareAndSet. A setter that finds another thread firing the slots only
 * bumps the sequence by two and returns. The firing thread then sees the changed sequence and
 * fires the slots again.
 */
package app.util;

final class  StateHolder2<T> extends SlotFlowBase<Slot>
                           implements ResultListener5<T>
{
	public StateHolder2(Object initialState) {
		this._state = initialState;
	}
	
	@Override
	public void onResult(T value) {
		this.compareAndSet(null, value != null ? value : NullMarker.INSTANCE);
	}
	
	private final boolean compareAndSet(Object expect, Object newState) {
		getSlots();
		SlotBase[] slotArray;
		int curSequence;
		synchronized (this) {
			Object curState = this._state;
			if (expect != null && !Preconditions3.areEqual(curState, expect)) {
				return false;
			} else if (Preconditions3.areEqual(curState, newState)) {
				return true;
			} else {
				this._state = newState;
				curSequence = this.sequence;
				// an odd sequence means another thread is already notifying the slots
				if ((curSequence & 1) != 0) {
					this.sequence = curSequence + 2;
					return true;
				} else {
					curSequence++;
					this.sequence = curSequence;
					slotArray = getSlots();
					UnitValue unit = UnitValue.INSTANCE;
				}
			}
		}
		do {
			Slot[] slots = (Slot[]) slotArray;
			if (slots != null) {
				int length = slots.length;
				
				for(int index = 0; index < length; ++index) {
					Slot s = slots[index];
					if (s != null) {
						s.fire();
					}
				}
			}

			// Example: from 0 the firing thread sets 1, and an update meanwhile makes it 3, so
			// this check fails. The slots fire again with curSequence 3, and the pass ends by
			// setting 4.
			synchronized(this) {
				if (this.sequence == curSequence) {
					this.sequence = curSequence + 1;
					return true;
				} else {
					curSequence = this.sequence;
					slotArray = getSlots();
					UnitValue unit = UnitValue.INSTANCE;
				}
			}
		} while(true);
	}	
	private int sequence;

	private volatile Object _state;

}
