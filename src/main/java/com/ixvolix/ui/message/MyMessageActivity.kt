/*
 * Message screen: a TitleActivity given its title and nothing else.
 */
package com.ixvolix.ui.message

import com.ixvolix.ui.other.TitleActivity

class MyMessageActivity : TitleActivity("我的消息")
