package unnamed

import androidx.recyclerview.widget.RecyclerView

/** The views of BottomMenuDialogFragment's content, held while its view exists. */
class MenuHolder(val recyclerView: RecyclerView)
