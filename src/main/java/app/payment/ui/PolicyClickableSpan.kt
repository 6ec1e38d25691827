package app.payment.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** The clickable end of the payment policy line: opens the store's subscription management. */
class PolicyClickableSpan(private val activity: PaymentActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        activity.toManagerSubscriptions()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
    }
}
