package com.ixvolix.ui.drama

import com.ixvolix.ui.other.TitleActivity

// Screens the home tab and search open that show only their title ("title" extra wins where given).
class ClassificationIndexActivity : TitleActivity("分类")
class DramaSubjectListActivity : TitleActivity("专题")
class DramaUpdateActivity : TitleActivity("更新")
class PlotClassificationActivity : TitleActivity("剧情分类")
class WeekHotActivity : TitleActivity("本周热播")

/** "type" = "free" | "member". */
class ZoneListActivity : TitleActivity() {
    override fun shownTitle() = if (intent.getStringExtra("type") == "member") "会员专区" else "免费专区"
}
