package com.ixvolix

import com.ixvolix.event.EventViewModel

/** The process-wide event hub that MyApplication creates in onCreate. */
val eventViewModel: EventViewModel
    get() = MyApplication.eventViewModel
