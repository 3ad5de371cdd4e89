package com.ixvolix.ui.user

import com.ixvolix.ui.other.TitleActivity

/** Shown after registering; its button hands 201 back so the register and login screens close too. */
class RegisterSuccessActivity : TitleActivity("注册成功") {

    override fun initView() {
        body.text = "恭喜您，注册成功！"
        addBottomButton("完成") {
            setResult(201)
            finish()
        }
    }
}
