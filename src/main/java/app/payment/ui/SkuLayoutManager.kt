package app.payment.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** The product list's grid: two columns (SkuSpanSizeLookup gives the full-width rows both). */
class SkuLayoutManager(context: Context) : GridLayoutManager(context, 2)
