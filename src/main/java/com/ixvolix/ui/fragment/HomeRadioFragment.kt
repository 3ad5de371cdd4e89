package com.ixvolix.ui.fragment

import androidx.fragment.app.Fragment

/** The radio tab of older builds; only DownloadSaveCallback refers to it (for its strings). */
class HomeRadioFragment : Fragment()
