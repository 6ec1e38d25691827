package app.util;

public final class BoundedRingQueue<E> extends AbstractRingBuffer<E> {

    public BoundedRingQueue(int capacity) {
        super(capacity);
    }

    @Override
    public boolean offer(E e) {
        if (e == null) throw new NullPointerException("Null is not a valid element");

        // local load of field to avoid repeated loads after volatile reads
        E[] buffer = this.buffer;
        long currTail = tailIndex();
        long offset = slotIndex(currTail);
        if (peekSlot(buffer, offset) != null) {
            if (currTail - headIndex() > capacity) {
                return false;
            }
            // spin until the consumer has cleared the slot
            while (peekSlot(buffer, offset) != null) {
            }
        }
        storeSlot(buffer, offset, e);
        setTailIndex(currTail + 1);
        return true;
    }

    @Override
    public E poll() {
        long currentCommittedTail = committedIndex();
        long currHead;
        //move the head to 1 after the current one, effectively marking it logically consumed
        do {
            currHead = headIndex();
            if (currHead >= currentCommittedTail) {
                //either empty or the current thread needs to wait until an update is committed
                long currTail = tailIndex();
                if (currHead >= currTail) return null;//empty
                else {
                    //you need to wait, so get ready to do so
                    awaitTail(currTail);
                }
            }
        } while (!casHead(currHead, currHead + 1));
        long offset = slotIndex(currHead);
        final E[] buffer = this.buffer;
        E e = loadSlot(buffer, offset);
        clearSlot(buffer, offset, null);
        return e;
    }

    @Override
    public E peek() {
        long currentCommittedTail = committedIndex();
        long currHead;
        Object e;
        //get the head pointed object if there is one to be gotten
        do {
            currHead = headIndex();
            if (currHead >= currentCommittedTail) {
                long currTail = tailIndex();
                if (currHead >= currTail) return null;
                else awaitTail(currTail);
            }
            e = peekSlot(slotIndex(currHead));
        } while (e == null);
        return (E) e;
    }

    @Override
    public int size() {
        long prevHead = headIndex();
        long prevTail = tailIndex();
        //loop until we've got two head reads in a row with the same value
        for (; ; ) {
            long head = headIndex();
            if (prevHead == head) {
                //consistent view head is big enough to get a consistent read on it
                break;
            } else {
                prevHead = head;
                prevTail = tailIndex();
            }
        }
        return (int) (prevTail - prevHead);
    }

    @Override
    public boolean isEmpty() {
        return headIndex() == tailIndex();
    }
}
