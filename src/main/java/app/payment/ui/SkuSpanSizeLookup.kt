package app.payment.ui

import androidx.recyclerview.widget.GridLayoutManager

/** Every third product is the adapter's full-width row (SubscribeAdapter.getItemViewType): it takes both columns. */
class SkuSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int = if ((position + 1) % 3 == 0) 2 else 1
}
