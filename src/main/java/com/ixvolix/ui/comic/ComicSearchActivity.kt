/*
 * Comic search screen: a TitleActivity given its title and nothing else.
 */
package com.ixvolix.ui.comic

import com.ixvolix.ui.other.TitleActivity

class ComicSearchActivity : TitleActivity("漫画搜索")
