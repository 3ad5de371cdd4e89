package com.ixvolix.event

import androidx.lifecycle.ViewModel

/** Application-scoped view model (held by MyApplication; carries no state yet). */
class AppViewModel : ViewModel()
