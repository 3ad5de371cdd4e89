package com.ixvolix.ui.comic

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The comic reader's vertical layout manager (the reader only scrolls it with scrollToPosition). */
class ScrollSpeedLinearLayoutManager(context: Context) : LinearLayoutManager(context)
