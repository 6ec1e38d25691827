/*
 * Base class for a consumer that records how many items it wants before a Producer2 is attached,
 * then forwards demand to it. request either accumulates demand under the object's lock or, once
 * setProducer has run, passes it straight to the producer. setProducer hands the producer up to
 * the parent when this subscriber has recorded no demand; otherwise it requests the stored amount
 * or, with nothing stored, Long.MAX_VALUE. Cleanup goes through a SubscriptionList that may be
 * shared with the parent.
 */
package app.util;

public abstract class Subscriber<T> implements CoverLoader, Observable3<T> {
   private final Subscriber<?> parent;
   private final SubscriptionList subscriptions;
   private Producer2 producer;
   /**
    * Long.MIN_VALUE marks that no request has been made yet, which is distinct from a request of
    * 0.
    */
   private long requested;

   protected Subscriber(Subscriber<?> parent, boolean shareSubscriptions) {
      this.requested = Long.MIN_VALUE;
      this.parent = parent;
      // When shared, unsubscribing this subscriber or its parent ends resources added to either
      // one.
      this.subscriptions = shareSubscriptions && parent != null?parent.subscriptions:new SubscriptionList();
   }

   protected Subscriber() {
      this((Subscriber)null, false);
   }

   protected Subscriber(Subscriber<?> parent) {
      this(parent, true);
   }

   public final void add(CoverLoader s) {
      this.subscriptions.add(s);
   }

   @Override
   public final void unsubscribe() {
      this.subscriptions.unsubscribe();
   }

   @Override
   public final boolean isUnsubscribed() {
      return this.subscriptions.isUnsubscribed();
   }

   protected final void request(long n) {
      if(n < 0L) {
         throw new IllegalArgumentException("number requested cannot be negative: " + n);
      } else {
         Producer2 producerToRequestFrom = null;
         // The producer is read under the lock but called outside it, so a producer that calls
         // back into this object does not run while the lock is held.
         synchronized(this) {
            if(this.producer != null) {
               producerToRequestFrom = this.producer;
            } else {
               this.accumulateRequest(n);
            }
         }

         if(producerToRequestFrom != null) {
            producerToRequestFrom.request(n);
         }

      }
   }

   // Adds to the pending request count, saturating at Long.MAX_VALUE on overflow.
   private void accumulateRequest(long n) {
      // Worked case: Long.MAX_VALUE - 1 plus 5 wraps to a negative total, so requested is set to
      // Long.MAX_VALUE.
      if(this.requested == Long.MIN_VALUE) {
         this.requested = n;
      } else {
         long total = this.requested + n;
         if(total < 0L) {
            this.requested = Long.MAX_VALUE;
         } else {
            this.requested = total;
         }
      }

   }

   public void setProducer(Producer2 p) {
      long toRequest;
      boolean passToSubscriber = false;
      synchronized(this) {
         toRequest = this.requested;
         this.producer = p;
         // Delegation to the parent needs both a parent and no recorded request; an earlier
         // request(0) prevents it.
         if(this.parent != null && toRequest == Long.MIN_VALUE) {
            passToSubscriber = true;
         }
      }

      if(passToSubscriber) {
         this.parent.setProducer(this.producer);
      } else if(toRequest == Long.MIN_VALUE) {
         // No demand was ever recorded and there is no parent, so the producer is asked for
         // Long.MAX_VALUE items.
         this.producer.request(Long.MAX_VALUE);
      } else {
         this.producer.request(toRequest);
      }

   }

   /**
    * Empty hook for subclasses; nothing in this class calls it.
    */
   public void onStart() {
   }
}
