/*
 * Novel search screen that shows only its title through TitleActivity.
 */
package com.ixvolix.ui.novel

import com.ixvolix.ui.other.TitleActivity

class NovelSearchActivity : TitleActivity("小说搜索")
