package app.payment.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** The product list's divider; nothing in the program gives its size or colour, so it adds no space. */
class SkuItemDecoration(context: Context) : RecyclerView.ItemDecoration()
