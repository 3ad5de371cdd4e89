/*
 * Notice detail screen that shows only its title through TitleActivity.
 */
package com.ixvolix.ui.service

import com.ixvolix.ui.other.TitleActivity

class NoticeDetailActivity : TitleActivity("公告详情")
