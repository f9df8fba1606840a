/*
 * Runs a feedback page. The title comes from an intent extra, and the back arrow closes the page.
 * Submit either calls Uh9WPKg6_2.u0jMgr when inputSuggest is empty, or opens a loading dialog from
 * gyYgwuE_2.i6tOXpJ. Nothing is sent anywhere: after a random wait on the main thread, the dialog
 * is dismissed and recycled and the activity finishes.
 */
package com.teltavio.qtmm.mian.ui

import ZN6hfv.UxhSlYxRhr_2
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import com.xuexiang.xui.utils.Uh9WPKg6_2
import com.xuexiang.xui.utils.gyYgwuE_2
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog
import com.teltavio.qtmm.R
import com.teltavio.qtmm.databinding.ActivitySuggestBinding
import kotlin.random.Random

class SuggestActivity : MarketBaseActivity() {

    //生成绑定类对象
    lateinit var binding: ActivitySuggestBinding

    //重写onCreate方法
    override fun onCreate(savedInstanceState: Bundle?) {
        //调用父类的方法
        super.onCreate(savedInstanceState)

        //创建视图绑定，将当前的Activity生成的布局文件与视图绑定类关联
        this.binding = ActivitySuggestBinding.inflate(layoutInflater)
        //将binding的根视图设置给当前的Activity
        setContentView(binding.root)

        //设置状态栏的颜色
        window.statusBarColor = ContextCompat.getColor(this, R.color.main_bg_color)


        //获取意图传过来的数据
        var pageTitle = intent.getStringExtra(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
        //设置标题
        binding.topLayout.tvTitle.text =pageTitle
        //设置返回按钮出现
        binding.topLayout.imgLeft.visibility=View.VISIBLE
        //先赋值当前的Activity
        val that = this
        //设置返回点击事件
        binding.topLayout.imgLeft.setOnClickListener {
            onBackClick(that, it)

        }


        //提交事件
        binding.btnSubmit.setOnClickListener {
            // Listeners are attached only after binding is assigned above, so the lateinit field
            // is ready when a click reads it.
            handleSubmitClick(that, it)

        }

    }

    //提交点击事件方法
    private fun handleSubmitClick(that: SuggestActivity, it: View) {
            // 正常点击，模拟网络请求
        if (that.binding.inputSuggest.isEmpty()){
            // Empty input stops here, so no dialog is created and the page stays open.
            Uh9WPKg6_2.u0jMgr(UxhSlYxRhr_2.UxhSlYxRhr("", ""))

        }else{
            showLoadingAndFinish()
        }



    }

    //模拟网络请求方法
    private fun showLoadingAndFinish() {
        //创建dialog对象，并设置Loading效果
        val dialog = gyYgwuE_2.i6tOXpJ(this)
        //设置弹框内容
        dialog?.updateMessage(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
        //显示
        dialog?.show()

        // 模拟网络请求延迟
        val handler = Handler(Looper.getMainLooper())
        // Random.nextInt excludes its upper bound, so the wait is 1500 to 3999 ms, for example
        // 2200 ms, before the callback runs on the main looper.
        handler.postDelayed({
            // The activity finishes only if the dialog is non-null and still showing when this
            // runs, so a null or already closed dialog leaves the page on screen.
            dismissLoadingAndFinish(dialog, this)
        }, Random.nextInt(1500, 4000).toLong()) // 随机延迟1.5-4秒
    }

    //关闭加载框并结束页面
    private fun dismissLoadingAndFinish(dialog: MiniLoadingDialog?, that: SuggestActivity) {

        //判断dialog是否不为空并且显示提示框
        if (dialog != null && dialog.isShowing) {
            //关闭dialog
            dialog.dismiss()
            //回收dialog中内存
            dialog.recycle()
            //页面去掉完成
            that.finish()
        }
    }

    //返回事件方法
    private fun onBackClick(that: SuggestActivity, it: View) {
        //页面结束、返回
        that.finish()
    }
}
