package com.ixvolix.ui.user

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixvolix.R
import com.ixvolix.ui.other.TitleActivity

/** Shown after registering; its button hands 201 back so the register and login screens close too. */
class RegisterSuccessActivity : TitleActivity("注册成功") {

    override fun initView() {
        body.text = "恭喜您，注册成功！"
        val button = TextView(this)
        button.text = "完成"
        button.gravity = Gravity.CENTER
        button.setTextColor(ContextCompat.getColor(this, android.R.color.white))
        button.setBackgroundColor(ContextCompat.getColor(this, R.color.act_button_bg))
        val dp = resources.displayMetrics.density
        content.addView(button, FrameLayout.LayoutParams((200 * dp).toInt(), (44 * dp).toInt(),
            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM).apply { bottomMargin = (48 * dp).toInt() })
        button.setOnClickListener {
            setResult(201)
            finish()
        }
    }
}
