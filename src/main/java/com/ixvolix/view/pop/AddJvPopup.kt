/*
 * A centered dialog where the user types a drama title: each edit runs a search, shows any matches
 * (tapping one opens the detail screen) and enables the submit button only when nothing matches.
 * With state 0, submit posts the typed name as a feedback request; on success it raises a global
 * event and closes the dialog. A drama-check result can set state and dramaId, after which submit
 * hands both to submitCallBack and closes instead of posting.
 */
package com.ixvolix.view.pop

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.coorchice.library.SuperTextView
import com.ixvolix.R
import com.ixvolix.base.BaseCenterDialogViewModel
import com.ixvolix.base.parseState
import com.ixvolix.eventViewModel
import com.ixvolix.ext.init
import com.ixvolix.ext.setNbOnItemClickListener
import com.ixvolix.ui.adapter.AutoSearchAdapter
import com.ixvolix.ui.drama.DramaDetailActivity
import com.ixvolix.viewmodel.request.RequestHomeModel
import com.ixvolix.viewmodel.request.RequestQiuJvModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class AddJvPopup(val activity: AppCompatActivity) :
    BaseCenterDialogViewModel<BaseViewModel>(activity) {

    /**
     * Bound in onCreate; touching any of these views before onCreate runs throws because they are
     * lateinit.
     */
    private lateinit var etContent: EditText
    private lateinit var tvResult: TextView
    private lateinit var tvSubmit: SuperTextView
    private lateinit var rvSearch: RecyclerView
    /**
     * Created on first use; their results are observed in createObserver.
     */
    private val requestQiuJvModel by lazy { RequestQiuJvModel() }
    private val requestHomeModel by lazy { RequestHomeModel() }
    private val autoSearchAdapter by lazy { AutoSearchAdapter() }
    /**
     * Chooses what submit does: 0 posts feedback, any other value (the check result sets 1 or 2)
     * goes to submitCallBack together with dramaId.
     */
    var state = 0
    var dramaId = ""
    /**
     * Must be assigned before a submit happens with state not 0, or invoking it throws.
     */
    lateinit var submitCallBack: (Int, String) -> Unit
    private var name = ""
    /**
     * Copy of the text taken on each edit, read by getDatas; name is copied separately at submit
     * time.
     */
    private var keyWord = ""
    override fun onCreate() {
        super.onCreate()
        etContent = findViewById(R.id.et_content)
        tvResult = findViewById(R.id.tv_result)
        tvSubmit = findViewById(R.id.tv_submit)
        rvSearch = findViewById(R.id.rv_search)
        // Submit starts disabled in the pale style; only an empty search result or a drama-check
        // result enables it.
        tvSubmit.isEnabled = false
        tvSubmit.setSolid(context.resources.getColor(R.color.color_tran12_9CC569))
        tvSubmit.setTextColor(context.resources.getColor(R.color.color_9CC569))
        rvSearch.init(LinearLayoutManager(context), autoSearchAdapter)
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                // Cleared text hides the list and result line and resets submit to disabled
                // without sending a search.
                if (s.toString().isEmpty()) {
                    rvSearch.visibility = View.INVISIBLE
                    tvResult.visibility = View.GONE
                    tvSubmit.isEnabled = false
                    tvSubmit.setSolid(context.resources.getColor(R.color.color_tran12_9CC569))
                    tvSubmit.setTextColor(context.resources.getColor(R.color.color_9CC569))
                } else {
                    rvSearch.visibility = View.VISIBLE
                    tvResult.visibility = View.GONE
                    keyWord = etContent.text.toString()
                    // Each non-empty edit sends a fresh search, with no delay between keystrokes;
                    // its result arrives through dramaAllListResult.
                    getDatas(true)
                }
            }
        })
        // The position indexes the adapter's current list, which the search observer replaces
        // through setList.
        autoSearchAdapter.setNbOnItemClickListener {_,_,position->
            val data = autoSearchAdapter.data[position]
            context.startActivity(
                Intent(
                    context,
                    DramaDetailActivity::class.java
                ).putExtra("dramaId", data.dramaId)
            )
        }
        tvSubmit.setOnClickListener {
            name = etContent.text.toString()
            // Only an exactly empty string is rejected; a whitespace-only name passes to the
            // request.
            if (name == "") {
                ToastUtils.showShort(
                    "请输入剧名"
                )
                return@setOnClickListener
            } else {
                    // state 0: not yet collected, so submit it as a request; otherwise hand over to the caller
                    if (state == 0) {
                        // The outcome of this request comes back through problemFeedbackAddResult,
                        // which shows the toast and closes the dialog.
                        val map = hashMapOf<String, String>()
                        map["problemClass"] = "0"
                        map["detailContent"] = name
                        requestQiuJvModel.problemFeedbackAdd(map)
                    } else {
                        submitCallBack.invoke(state, dramaId)
                        dismiss()
                    }



            }
        }
    }

    /**
     * Every search sends isPay "1" and the current keyWord; refresh is passed through unchanged.
     */
    fun getDatas(refresh: Boolean) {
        requestHomeModel.dramaAllList(
            refresh, search = keyWord,
            isPay = "1"
        )
    }

    override fun createObserver() {
        super.createObserver()

        requestHomeModel.dramaAllListResult.observe(this) {
            // No matches shows the result line and enables submit, so with state 0 a title can
            // only be posted after a search finds nothing.
            if (it.listData.isEmpty()) {
                tvResult.visibility = View.VISIBLE
                rvSearch.visibility = View.INVISIBLE
                tvSubmit.isEnabled = true
                tvSubmit.setSolid(context.resources.getColor(R.color.color_9CC569))
                tvSubmit.setTextColor(context.resources.getColor(R.color.white))
            } else {
                // Any match replaces the list and disables submit again, so a title matching an
                // existing drama cannot be posted.
                rvSearch.visibility = View.VISIBLE
                tvSubmit.isEnabled = false
                autoSearchAdapter.setList(it.listData)
                tvResult.visibility = View.GONE
                tvSubmit.setSolid(context.resources.getColor(R.color.color_tran12_9CC569))
                tvSubmit.setTextColor(context.resources.getColor(R.color.color_9CC569))
            }
        }

        requestQiuJvModel.problemFeedbackAddResult.observe(this) {
            // Only a true result toasts, sets addJvSuccessEvent and dismisses; false leaves the
            // dialog open, and an error shows its message.
            parseState(it, { result ->
                if (result) {
                    ToastUtils.showShort("添加成功")
                    eventViewModel.addJvSuccessEvent.value = true
                    dismiss()
                }
            }, { error ->
                ToastUtils.showShort(error.errorMsg)
            })
        }
        // A successful check enables submit, stores state and dramaId, and sets the texts for
        // states 0, 1 and 2; any other state keeps the earlier texts.
        requestQiuJvModel.checkDramaResult.observe(this) {
            parseState(it, {
                tvSubmit.isEnabled = true
                state = it.state
                dramaId = it.dramaId
                tvSubmit.setTextColor(context.getColor(R.color.white))
                tvSubmit.setSolid(context.getColor(R.color.color_ff4374))
                when (it.state) {
                    0 -> {
                        tvResult.text = "该剧未收录，可以提交"
                        tvResult.setTextColor(context.getColor(R.color.color_06A320))
                        tvSubmit.text = "确定"
                    }
                    1 -> {
                        tvResult.text = "该剧已上架"
                        tvResult.setTextColor(context.getColor(R.color.color_FE8424))
                        tvSubmit.text = "去看看"
                    }
                    2 -> {
                        tvResult.text = "该剧已计划更新"
                        tvResult.setTextColor(context.getColor(R.color.color_FE8424))
                        tvSubmit.text = "去看看"
                    }
                }
            })
        }
    }

    /**
     * The layout must contain et_content, tv_result, tv_submit and rv_search, which onCreate looks
     * up.
     */
    override fun getImplLayoutId() = R.layout.dialog_add_jv_layout
}
