package com.ixvolix.ui.adapter

import com.keke.read.bean.Chapter

/** Novel chapter catalogue (see ChapterListAdapter). */
class NovelCategoryAdapter : ChapterListAdapter<Chapter>({ it.title.trim() }, { it.isAllowPlay })
