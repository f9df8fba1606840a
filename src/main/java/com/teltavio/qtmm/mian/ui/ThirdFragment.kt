/*
 * Runs a settings-style page: onViewCreated fills three text views and wires five rows to
 * handlers. Two rows open MineAgreementActivity with an agreement URL, two pass a fixed string to
 * Uh9WPKg6_2 helpers, and the cache row opens a confirm dialog. Confirming closes that dialog,
 * shows a loading dialog for 1500 ms, then replaces the cache text in tvHint. The cache figure is
 * a random number, and the code here deletes nothing.
 */
package com.teltavio.qtmm.mian.ui

import ZN6hfv.UxhSlYxRhr_2
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.xuexiang.xui.utils.Uh9WPKg6_2
import com.xuexiang.xui.utils.gyYgwuE_2
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog
import com.teltavio.qtmm.databinding.FragmentThirdBinding
import com.teltavio.qtmm.mian.AgreementUrls
import com.teltavio.qtmm.mian.MineAgreementActivity
import kotlin.random.Random

class ThirdFragment : Fragment() {
    //生成绑定类对象
    lateinit var binding: FragmentThirdBinding

    //当前页面设置视图内容方法
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //创建布局视图返回值
        binding = FragmentThirdBinding.inflate(layoutInflater, container, false)
        //返回view
        return binding.root
    }

    //设置当前页面数据的方法
    @SuppressLint("", "UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //设置底部文本信息
        binding.tvContent.text =UxhSlYxRhr_2.UxhSlYxRhr("", "")

        //联系点击
        binding.layoutFifth.setOnClickListener {
            onContactClick(it)

        }

        //先赋值当前Fragment
        val that = this
        //隐私协议点击
        binding.layoutFirst.setOnClickListener {
            onPrivacyPolicyClick(that, it)

        }

        //用户协议点击
        binding.layoutFourth.setOnClickListener {
            onUserAgreementClick(that, it)

        }

        //帮助点击
        binding.layoutSix.setOnClickListener {
            onHelpClick(it)

        }

        //设置中间文本信息
        binding.tvInfo.text =UxhSlYxRhr_2.UxhSlYxRhr("", "")
        //设置当前缓存信息
        binding.tvHint.text = String.format(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                Random.nextDouble(1.0, 5.0)) + UxhSlYxRhr_2.UxhSlYxRhr("", "")
        //缓存点击
        binding.layoutThird.setOnClickListener {
            // The hint text set just above formats a random double from 1.0 up to but not
            // including 5.0, so the shown value changes each time the view is created.
            onClearCacheClick(that, it)

        }

    }

    // 清理缓存
    private fun onClearCacheClick(that: ThirdFragment, it: View) {
        // The confirm listener comes first and leads to onConfirmClearCache, and the cancel
        // listener comes second and leads to onCancelDialog. Each string before a listener is
        // passed as given.
        com.xuexiang.xui.widget.dialog.UxhSlYxRhr_2.i6tOXpJ().UxhSlYxRhr(
            context,
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            { di, which ->
                onConfirmClearCache(that, di, which)

            },
            UxhSlYxRhr_2.UxhSlYxRhr("", ""), { di, which ->
                onCancelDialog(di, which)

            })



    }

    /**
     * Closes the dialog without touching any text; which is not read.
     */
    private fun onCancelDialog(
        di: DialogInterface,
        which: Int,
    ) {
        di.dismiss()
    }

    //点击了确认删除按钮
    private fun onConfirmClearCache(
        that: ThirdFragment,
        di: DialogInterface,
        which: Int,
    ) {
        //关闭弹窗
        di.dismiss()
        //显示一个清除的
        that.showLoadingAndClearCache()
    }

    //显示一个清除缓存的加载动画
    @SuppressLint("")
    private fun showLoadingAndClearCache() {
        //显示一个加载动画
        val dialog = context?.let { gyYgwuE_2.i6tOXpJ(it) }
        //设置弹框内容
        dialog?.updateMessage(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
        //显示dialog
        dialog?.show()

        // 模拟网络请求延迟添加到主线程
        val handler = Handler(Looper.getMainLooper())
        // If context was null, dialog is null here and the later callback does nothing. The posted
        // runnable keeps a reference to this fragment for the 1500 ms.
        handler.postDelayed({
            // tvHint is replaced only while the loading dialog is still showing, so if it was
            // closed first, the old random value stays.
            finishClearCache(dialog, this)
        }, 1500)
    }

    //关闭加载框并更新缓存文本
    private fun finishClearCache(dialog: MiniLoadingDialog?, that: ThirdFragment) {
        //判断dialog是否能显示并且不为空
        if (dialog != null && dialog.isShowing) {
            //关闭dialog
            dialog.dismiss()
            //回收内存
            dialog.recycle()
            //设置title文本
            that.binding.tvHint.text = UxhSlYxRhr_2.UxhSlYxRhr("", "")
        }
    }

    //隐私政策的方法
    private fun onPrivacyPolicyClick(that: ThirdFragment, it: View) {
        //意图实例化
        val intent =  Intent(that.activity, MineAgreementActivity::class.java)
        //设置意图传值的内容
        intent.putExtra(UxhSlYxRhr_2.UxhSlYxRhr("", ""),UxhSlYxRhr_2.UxhSlYxRhr("", ""))
        // The second extra carries AgreementUrls.privacyPolicyUrl. The first extra's key and value
        // are passed as given to MineAgreementActivity, started from the host activity.
        intent.putExtra(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            AgreementUrls.privacyPolicyUrl)
        //启动
        that.startActivity(intent)
    }

    //帮助点击事件方法
    private fun onHelpClick(it: View) {
        // Help and contact each pass one fixed string to a Uh9WPKg6_2 helper; the clicked view is
        // not used.
        Uh9WPKg6_2.cUR4ir(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
    }

    //联系
    private fun onContactClick(it: View) {
        Uh9WPKg6_2.UxhSlYxRhr(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
    }

    // 用户协议
    private fun onUserAgreementClick(that: ThirdFragment, it: View) {
        //意图对象获取
        val intent =  Intent(that.activity, MineAgreementActivity::class.java)
        //设置意图参数
        intent.putExtra(UxhSlYxRhr_2.UxhSlYxRhr("", ""),UxhSlYxRhr_2.UxhSlYxRhr("", ""))
        // Mirrors the privacy flow but sends AgreementUrls.userAgreementUrl, so both rows open the
        // same activity with different URLs.
        intent.putExtra(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            AgreementUrls.userAgreementUrl)


        //启动意图
        that.startActivity(intent)

    }
}
