package com.ixvolix.viewmodel.music

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The drama player screen's own view model (its requests go through RequestHomeModel/RequestUserModel). */
class DramaDetailModel : BaseViewModel()
