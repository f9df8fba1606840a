/*
 * Shows a full-screen dialog that collects a name and an ID card number, checks them locally, and
 * submits them through ApiRepository.pushCard. onPostActivityCreated finds the views and calls
 * mBindListeners, which wires the clear buttons and text watchers; those keep the submit button's
 * selected state in step with both fields and strip pattern matches from the name. The submit
 * click trims both inputs and rejects, in order, an empty name, an empty number, a number failing
 * validate18 and an age under 18, then sends the request. Success stores a Pref flag and dismisses
 * the dialog; a failed result disables submit and runs a countdown that re-enables it.
 */
package com.teltavio.qtmm.about_cocos.pop

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import app.dialog2.BaseDialogFragment
import app.strings.StringLookup

import com.android.base.helper.ActivityUtils
import com.android.base.helper.Logger2
import com.android.base.helper.Pref
import com.android.base.helper.RxSchedulers
import com.android.base.helper.SpanBuilder
import com.android.base.helper.TimeFormatter
import com.android.base.helper.ToastHelper
import com.teltavio.qtmm.R
import com.teltavio.qtmm.remote.base.BaseObserver
import com.teltavio.qtmm.remote.loader.ApiRepository
import com.teltavio.qtmm.remote.model.VmPushCardResult
import com.teltavio.qtmm.utils.idcard.IDCardInfoExtractor
import com.teltavio.qtmm.utils.idcard.IdCardValidator

import java.util.concurrent.TimeUnit

class IdCardBindDialog : BaseDialogFragment() {

    /**
     * Kept as fields because both mBindListeners and the watchers created there show and hide
     * them.
     */
    private var secondClearButton: ImageView? = null
    private var firstClearButton: ImageView? = null
    /**
     * At most one countdown is held here: startCountdown cancels any previous one before replacing
     * it, and onDestroyView cancels and clears it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutRes(savedInstanceState: Bundle?): Int {
        return R.layout.dialog_idcard_info
    }

    /**
     * The !! makes a layout without the requested id throw a NullPointerException during setup
     * instead of failing later on first use.
     */
    private fun <T : View> findViewById(id: Int): T = findView<T>(id)!!

    override fun isFullScreenDialog(): Boolean {
        return true
    }

    /**
     * Tapping outside does not close the dialog, so in this class it closes only through
     * dismiss(): after a saved-state restore or after a successful submit.
     */
    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        super.onPostActivityCreated(savedInstanceState)
        // A recreated instance is dismissed, but the setup below still runs on it.
        if (savedInstanceState != null) {
            this.dismiss()
        }
        val tvFirstLarge = this.findViewById<TextView>(R.id.tv_first_large)
        val tvFirstError = this.findViewById<TextView>(R.id.tv_first_large_error)
        val tvSecondError = this.findViewById<TextView>(R.id.tv_second_large_error)
        val edtFirst = this.findViewById<EditText>(R.id.edt_first)
        val edtSecond = this.findViewById<EditText>(R.id.edt_second)
        val tvSubmit = this.findViewById<TextView>(R.id.tv_idcard_submit)
        this.firstClearButton = this.findViewById(R.id.iv_first_clear)
        this.secondClearButton = this.findViewById(R.id.iv_second_clear)
        edtSecond.inputType = 144
        val tipText = StringLookup.lookup("", "")
        // Colours a 4-character run and a 3-character run of the tip text, each starting where its
        // looked-up substring first occurs, using looked-up colour strings.
        val tipSpan = SpanBuilder.of(tipText)
            .setColor(Color.parseColor(StringLookup.lookup("", "")), tipText.indexOf(StringLookup.lookup("", "")), tipText.indexOf(StringLookup.lookup("", "")) + 4)
            .setColor(Color.parseColor(StringLookup.lookup("", "")), tipText.indexOf(StringLookup.lookup("", "")), tipText.indexOf(StringLookup.lookup("", "")) + 3)
            .build()
        tvFirstLarge.text = tipSpan
        this.mBindListeners(edtFirst, edtSecond, tvSubmit, tvFirstError, tvSecondError)
        // The checks run in a fixed order and each failure ends the click after its warning, so no
        // request is sent unless every earlier check passed.
        tvSubmit.setOnClickListener {
            // Trim characters up to ' ' from both ends of the first input.
            val firstInput = edtFirst.text.toString()
            // Same effect as String.trim(): skip characters with code <= 32 from the left, then
            // from the right. For "  ab " the start moves to 2, the end falls from 4 to 3, giving
            // subSequence(2, 4) = "ab". For "" the end is -1, the loop never runs and
            // subSequence(0, 0) is empty.
            var firstStartFound = false
            var firstStart = 0
            var firstEnd = firstInput.length - 1

            while (firstStart <= firstEnd) {
                val index = if (!firstStartFound) firstStart else firstEnd
                val match = firstInput[index].code <= 32
                if (!firstStartFound) {
                    if (!match) {
                        firstStartFound = true
                    } else {
                        ++firstStart
                    }
                } else if (!match) {
                    break
                } else {
                    --firstEnd
                }
            }

            // An input made only of spaces or control characters trims to empty too: for "   " the
            // start reaches 3, past the end of 2, so subSequence(3, 3) is empty.
            if (TextUtils.isEmpty(firstInput.subSequence(firstStart, firstEnd + 1).toString())) {
                tvFirstError.visibility = View.VISIBLE
                ToastHelper.showWarning(StringLookup.lookup("", ""))
            } else {
                // The second field holds the ID card number and goes through the same trimming.
                val secondInput = edtSecond.text.toString()
                var secondStartFound = false
                var secondStart = 0
                var secondEnd = secondInput.length - 1

                while (secondStart <= secondEnd) {
                    val index = if (!secondStartFound) secondStart else secondEnd
                    val match = secondInput[index].code <= 32
                    if (!secondStartFound) {
                        if (!match) {
                            secondStartFound = true
                        } else {
                            ++secondStart
                        }
                    } else if (!match) {
                        break
                    } else {
                        --secondEnd
                    }
                }

                val subSequence = secondInput.subSequence(secondStart, secondEnd + 1)

                val idCardNumber = subSequence.toString()
                if (TextUtils.isEmpty(idCardNumber)) {
                    tvSecondError.visibility = View.VISIBLE
                    ToastHelper.showWarning(StringLookup.lookup("", ""))
                    return@setOnClickListener
                }
                // The first field is read and trimmed again to get the name sent with the request;
                // it matches the value checked above.
                val nameInput = edtFirst.text.toString()
                var nameStartFound = false
                var nameStart = 0
                var nameEnd = nameInput.length - 1

                while (nameStart <= nameEnd) {
                    val index = if (!nameStartFound) nameStart else nameEnd
                    val match = nameInput[index].code <= 32
                    if (!nameStartFound) {
                        if (!match) {
                            nameStartFound = true
                        } else {
                            ++nameStart
                        }
                    } else if (!match) {
                        break
                    } else {
                        --nameEnd
                    }
                }
                val name = nameInput.subSequence(nameStart, nameEnd + 1).toString()
                // Only the trimmed number is validated; the name has no check beyond being
                // non-empty.
                if (!IdCardValidator().validate18(idCardNumber)) {
                    ToastHelper.showWarning(StringLookup.lookup("", ""))
                } else {
                    // The age comes from IDCardInfoExtractor built on the already validated
                    // number; anything below 18 blocks the request.
                    val age = IDCardInfoExtractor(idCardNumber).age
                    if (age < 18) {
                        ToastHelper.showWarning(StringLookup.lookup("", ""))
                    } else {
                        // With no composite to pass to BaseObserver, the click returns silently,
                        // with no request and no message.
                        val compositeDisposable = this.disposables
                        if (compositeDisposable == null) {
                            return@setOnClickListener
                        }

                        ToastHelper.showProgress(StringLookup.lookup("", ""))
                        // The result is delayed by one second before the scheduler transform and
                        // the observer receive it.
                        ApiRepository.pushCard(idCardNumber, name)
                            .delay(1L, TimeUnit.SECONDS)
                            .compose<VmPushCardResult>(RxSchedulers.applySchedulers<VmPushCardResult>())
                            .subscribe(object : BaseObserver<VmPushCardResult>(compositeDisposable) {
                                override fun onSuccess(result: VmPushCardResult?) {
                                    // Logs the result together with the name of the thread the
                                    // callback runs on.
                                    Logger2.log(StringLookup.lookup("", "") + result + StringLookup.lookup("", "") + Thread.currentThread().name)
                                    // A null result shows no message and changes no state.
                                    if (result != null) {
                                        if (!TextUtils.isEmpty(result.getMessage)) {
                                            ToastHelper.showMessage(result.getMessage)
                                        }

                                        // On success the Pref flag is written before dismissing.
                                        if (result.isSuccess) {
                                            Pref.edit().putBoolean(StringLookup.lookup("", ""), true).apply()
                                            this@IdCardBindDialog.dismiss()
                                        } else {
                                            // Disabling blocks further clicks until
                                            // SmsCountdownTimer.onFinish enables the button again.
                                            tvSubmit.isEnabled = false
                                            tvSubmit.isSelected = false
                                            this@IdCardBindDialog.startCountdown(tvSubmit)
                                        }
                                    }
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * Each field gets a clear button that empties it and a watcher; only the first field's watcher
     * changes the text it watches.
     */
    private fun mBindListeners(edtFirst: EditText, edtSecond: EditText, tvIdcardSubmit: TextView, ivFirstError: TextView, ivSecondError: TextView) {
        this.firstClearButton?.setOnClickListener {
            edtFirst.setText("")
        }

        this.secondClearButton?.setOnClickListener {
            edtSecond.setText("")
        }

        edtFirst.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any character, even a space, hides the error label and shows the clear button;
                // the error label is only made visible again by the submit click.
                if (s.toString().isNotEmpty()) {
                    ivFirstError.visibility = View.INVISIBLE
                    ActivityUtils.show(this@IdCardBindDialog.firstClearButton)
                } else {
                    ActivityUtils.hide(this@IdCardBindDialog.firstClearButton)
                }

                // Both fields are trimmed again so submit is selected only when each holds a
                // non-whitespace character; a name "Li" with a number "  " leaves it unselected.
                val firstText = edtFirst.text.toString()
                var firstStartFound = false
                var firstStart = 0
                var firstEnd = firstText.length - 1

                while (firstStart <= firstEnd) {
                    val index = if (!firstStartFound) firstStart else firstEnd
                    val match = firstText[index].code <= 32
                    if (!firstStartFound) {
                        if (!match) {
                            firstStartFound = true
                        } else {
                            ++firstStart
                        }
                    } else if (!match) {
                        break
                    } else {
                        --firstEnd
                    }
                }

                val firstTrimmed = firstText.subSequence(firstStart, firstEnd + 1).toString()


                val secondText = edtSecond.text.toString()
                var secondStartFound = false
                var secondStart = 0
                var secondEnd = secondText.length - 1

                while (secondStart <= secondEnd) {
                    val index = if (!secondStartFound) secondStart else secondEnd
                    val match = secondText[index].code <= 32
                    if (!secondStartFound) {
                        if (!match) {
                            secondStartFound = true
                        } else {
                            ++secondStart
                        }
                    } else if (!match) {
                        break
                    } else {
                        --secondEnd
                    }
                }

                val secondTrimmed = secondText.subSequence(secondStart, secondEnd + 1).toString()
                tvIdcardSubmit.isSelected = firstTrimmed.isNotEmpty() && secondTrimmed.isNotEmpty()
            }

            // Removes matches of the companion pattern key and then of a second looked-up pattern
            // from the trimmed name.
            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                var startFound = false
                var start = 0
                var end = text.length - 1

                while (start <= end) {
                    val index = if (!startFound) start else end
                    val match = text[index].code <= 32
                    if (!startFound) {
                        if (!match) {
                            startFound = true
                        } else {
                            ++start
                        }
                    } else if (!match) {
                        break
                    } else {
                        --end
                    }
                }

                val trimmed = text.subSequence(start, end + 1).toString()
                val withoutKey = this@IdCardBindDialog.stripMatches(key, trimmed)
                val stripped = this@IdCardBindDialog.stripMatches(StringLookup.lookup("", ""), withoutKey)
                val unchanged = TextUtils.equals(trimmed, stripped)
                // Whitespace is removed only when a pattern matched: with no match the text is
                // left as typed, so " a" stays " a".
                val cleaned = if (unchanged) trimmed else stripped

                if (!unchanged) {
                    // Replace the content without re-triggering this watcher.
                    edtFirst.removeTextChangedListener(this)
                    // The length is read before replacing so the whole old content is replaced.
                    val length = editable.length

                    var cleanedStartFound = false
                    var cleanedStart = 0
                    var cleanedEnd = cleaned.length - 1

                    while (cleanedStart <= cleanedEnd) {
                        val index = if (!cleanedStartFound) cleanedStart else cleanedEnd
                        val match = cleaned[index].code <= 32
                        if (!cleanedStartFound) {
                            if (!match) {
                                cleanedStartFound = true
                            } else {
                                ++cleanedStart
                            }
                        } else if (!match) {
                            break
                        } else {
                            --cleanedEnd
                        }
                    }

                    // Writes the trimmed cleaned text back; if the patterns removed everything,
                    // the field ends up empty.
                    editable.replace(0, length, cleaned.subSequence(cleanedStart, cleanedEnd + 1).toString())
                    // Re-adding the watcher after replace keeps later edits cleaned the same way.
                    edtFirst.addTextChangedListener(this)
                }

            }
        })
        // Mirrors the first watcher's onTextChanged for the number field but never rewrites its
        // text.
        edtSecond.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) {
                    ivSecondError.visibility = View.INVISIBLE
                    ActivityUtils.show(this@IdCardBindDialog.secondClearButton)
                } else {
                    ActivityUtils.hide(this@IdCardBindDialog.secondClearButton)
                }

                val firstText = edtFirst.text.toString()
                var firstStartFound = false
                var firstStart = 0
                var firstEnd = firstText.length - 1

                while (firstStart <= firstEnd) {
                    val index = if (!firstStartFound) firstStart else firstEnd
                    val match = firstText[index].code <= 32
                    if (!firstStartFound) {
                        if (!match) {
                            firstStartFound = true
                        } else {
                            ++firstStart
                        }
                    } else if (!match) {
                        break
                    } else {
                        --firstEnd
                    }
                }

                val firstTrimmed = firstText.subSequence(firstStart, firstEnd + 1).toString()


                val secondText = edtSecond.text.toString()
                var secondStartFound = false
                var secondStart = 0
                var secondEnd = secondText.length - 1

                while (secondStart <= secondEnd) {
                    val index = if (!secondStartFound) secondStart else secondEnd
                    val match = secondText[index].code <= 32
                    if (!secondStartFound) {
                        if (!match) {
                            secondStartFound = true
                        } else {
                            ++secondStart
                        }
                    } else if (!match) {
                        break
                    } else {
                        --secondEnd
                    }
                }

                val secondTrimmed = secondText.subSequence(secondStart, secondEnd + 1).toString()
                tvIdcardSubmit.isSelected = firstTrimmed.isNotEmpty() && secondTrimmed.isNotEmpty()
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
    }

    /**
     * Cancelling here stops a countdown started by a failed submit from going on updating the
     * submit button after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (this.countDownTimer != null) {
            this.countDownTimer!!.cancel()
            this.countDownTimer = null
        }
    }

    private fun startCountdown(tvVerificationCode: TextView?) {
        if (this.countDownTimer != null) {
            this.countDownTimer!!.cancel()
            this.countDownTimer = null
        }

        // 16000 ms at a 1000 ms interval gives about sixteen ticks before onFinish.
        val millisInFuture = 16000L
        this.countDownTimer = SmsCountdownTimer(tvVerificationCode, millisInFuture, 1000L)
        this.countDownTimer!!.start()
    }

    /**
     * Builds a new Regex from text on each call and removes every match from matchText, so text is
     * a pattern rather than a literal: stripMatches("\\d", "a1b2") returns "ab". An invalid
     * pattern throws PatternSyntaxException.
     */
    fun stripMatches(text: String, matchText: String): String {
        return Regex(text).replace(matchText, "")
    }

    /**
     * Drives the submit button during the lockout: ticks show the remaining time and onFinish
     * restores the label and makes it clickable again.
     */
    private class SmsCountdownTimer(private val tvVerificationCode: TextView?, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Setting isSelected and isEnabled back to true undoes what the failed-result branch
         * cleared.
         */
        override fun onFinish() {
            if (this.tvVerificationCode != null) {
                this.tvVerificationCode.text = StringLookup.lookup("", "")
                this.tvVerificationCode.isSelected = true
                this.tvVerificationCode.isEnabled = true
            }
        }

        /**
         * TimeFormatter turns the remaining milliseconds into the label text on each tick.
         */
        override fun onTick(millisUntilFinished: Long) {
            val formatMmss = TimeFormatter.formatMillis(millisUntilFinished)
            if (this.tvVerificationCode != null) {
                this.tvVerificationCode.text = formatMmss
            }
        }
    }

    companion object {
        init {
            // The returned value is not used.
            StringLookup.lookup("", "")
        }

        /**
         * Computed once when the companion initialises, after the init block above, and used as a
         * pattern by stripMatches; only this class can reassign it.
         */
        var key: String = StringLookup.lookup("", "")
            private set

        /**
         * Each access builds a new dialog with an empty arguments Bundle; no instance is cached.
         */
        val instance: IdCardBindDialog
            get() {
                val bundle = Bundle()
                val dialog = IdCardBindDialog()
                dialog.arguments = bundle
                return dialog
            }
    }
}
