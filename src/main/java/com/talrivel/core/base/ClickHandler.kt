/*
 * One click listener serves many screens and dialogs. actionType picks a branch, and that branch
 * casts target to one particular class, so a mismatched pair fails with a ClassCastException only
 * when the view is clicked. Each branch works through the target's own views, fields and view
 * model, then finishes the screen, dismisses the dialog or invokes a stored callback. Two
 * teenager-mode branches share a JSON record stored under the "is_teenage" preference key: one
 * writes it and the other blanks it, and both post a TeenagerData event on EventBus.
 */
package com.talrivel.core.base

import android.view.View
import com.WuLongJuChang.playlet.R
import com.google.gson.Gson
import com.talrivel.playlet.MainActivity
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.eventbus.OrderExitEvent
import com.talrivel.playlet.eventbus.TeenagerData
import com.talrivel.playlet.login.LoginActivity
import com.talrivel.playlet.login.dialog.LoginAgreementDialog
import com.talrivel.playlet.mediaplay.widget.DetailPlayerView
import com.talrivel.playlet.mediaplay.widget.VerticalPlayerView
import com.talrivel.playlet.my.MyFollowActivity
import com.talrivel.playlet.my.MyOrderActivity
import com.talrivel.playlet.my.TeenagerCloseActivity
import com.talrivel.playlet.my.TeenagerPasswordActivity
import com.talrivel.playlet.my.TeenagerSettingPwsActivity
import com.talrivel.playlet.playdetail.dialog.BottomShareDialog
import com.talrivel.playlet.playdetail.dialog.BuyEpisodeDialog
import com.talrivel.playlet.playdetail.dialog.BuyVipDialog
import com.talrivel.playlet.playdetail.dialog.CSJDramaGalleryDialog
import com.talrivel.playlet.splash.dialog.AgreementDialog
import com.talrivel.playlet.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * target must be an instance of the class that the actionType branch casts to. Any actionType
 * outside 0 to 14 falls to the AgreementDialog branch.
 */
class ClickHandler(
    private val actionType: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            // The positive callback runs before the dismiss. A null callback means the tap only
            // dismisses.
            0 -> {
                (target as ConfirmDialog).apply {
                    positiveCallback?.invoke()
                    dismissSafely()
                }
            }
            1 -> {
                (target as MainActivity).apply {
                    // Hides the recommendContinue view and clears isFirstLaunch.
                    binding.recommendContinue.visibility = View.GONE
                    isFirstLaunch = false
                }
            }
            2 -> {
                (target as LoginActivity).apply {
                    val phoneNumber = binding.loginAccountEdit.text.toString().trim()
                    val code = binding.loginCodeEdit.text.toString().trim()
                    // Checks run in order and stop at the first failure: blank phone, fewer than
                    // 11 characters, blank code, then the agreement box left unchecked. Only the
                    // length is tested, so a 12-character entry passes.
                    when {
                        phoneNumber.isBlank() -> ToastUtils.showToast(getString(R.string.enter_your_phone_number))

                        phoneNumber.length < 11 -> ToastUtils.showToast("请输入正确的手机号")

                        code.isBlank() -> ToastUtils.showToast(getString(R.string.enter_verification_code))

                        // An unchecked agreement does not reject the login. It opens a dialog that
                        // holds a LoginSubmitAction with the same phone and code.
                        !binding.loginAgreeAgreement.isChecked -> LoginAgreementDialog(
                            supportFragmentManager,
                            LoginActivity.LoginSubmitAction(
                                this,
                                phoneNumber,
                                code
                            )
                        ).show(supportFragmentManager, "DIALOG_LOGIN_PROTOCOL")

                        else -> {
                            // The loading indicator is shown before the login request starts.
                            showLoading()
                            viewModel.login(phoneNumber, code)
                        }
                    }
                }
            }
            3 -> {
                (target as LoginAgreementDialog).apply {
                    // This branch dismisses before running onAgreed, the reverse of the order used
                    // in the confirm branch.
                    dismissSafely()
                    onAgreed.invoke()
                }
            }
            4 -> {
                (target as DetailPlayerView).apply {
                    // Stops playback through the player's callback. A null player or callback
                    // makes the tap do nothing.
                    player?.callback?.onStop()
                }
            }
            5 -> {
                (target as VerticalPlayerView).apply {
                    player?.callback?.onStop()
                }
            }
            6 -> {
                (target as MyFollowActivity).apply {
                    finish()
                }
            }
            7 -> {
                (target as MyOrderActivity).apply {
                    // With a position of -1 or lower, the screen closes without posting
                    // OrderExitEvent.
                    if (position > -1) {
                        EventBus.getDefault().post(OrderExitEvent())
                    }
                    finish()
                }
            }
            8 -> {
                (target as TeenagerCloseActivity).apply {
                    // A missing or empty record leaves the screen open and shows nothing.
                    val saved = PreferenceStore.getInstance().preferences.getString("is_teenage", "")
                    if (!saved.isNullOrEmpty()) {
                        val teenagerData = Gson().fromJson(saved, TeenagerData::class.java)
                        // If the entered code equals the saved password, the record is blanked, a
                        // disabled TeenagerData is posted and the screen closes. Otherwise a
                        // wrong-password toast is shown.
                        if (teenagerData.teenagerPws.equals(binding.securityCodeView.editContent)) {
                            val edit = PreferenceStore.getInstance()
                            edit.editor.putString("is_teenage", "")
                            edit.save()
                            EventBus.getDefault().post(TeenagerData(false, ""))
                            finish()
                        } else {
                            ToastUtils.showToast("密码不正确")
                        }
                    }
                }
            }
            9 -> {
                (target as TeenagerPasswordActivity).apply {
                    // The screen is finished first, and then the keyboard is hidden using the
                    // clicked view.
                    finish()
                    hideKeyboard(v)
                }
            }
            10 -> {
                (target as TeenagerSettingPwsActivity).apply {
                    // Two-step entry. The first tap only sets isPasswordSet, clears the input and
                    // retitles the screen for confirmation.
                    if (!isPasswordSet) {
                        isPasswordSet = true;
                        binding.securityCodeView.clearInput()
                        binding.titleText.text = "完成"
                        binding.descriptionText.text = "确认青少年密码\n该密码用于关闭青少年模式"
                    } else {
                        // On a match, an enabled TeenagerData with the entered code is saved as
                        // JSON, the same data is posted and the screen closes. On a mismatch the
                        // input is cleared and isPasswordSet stays true, so the next tap compares
                        // again.
                        if (binding.securityCodeView.editContent.equals(password)) {
                            val edit = PreferenceStore.getInstance()
                            edit.editor.putString(
                                "is_teenage", Gson()
                                    .toJson(
                                        TeenagerData(
                                            true,
                                            binding.securityCodeView.editContent
                                        )
                                    )
                            )
                            edit.save()
                            EventBus.getDefault().post(
                                TeenagerData(
                                    true,
                                    binding.securityCodeView.editContent
                                )
                            )
                            finish()
                        } else {
                            binding.securityCodeView.clearInput()
                            ToastUtils.showToast("两次密码不一致")
                        }
                    }
                }
            }
            11 -> {
                (target as BottomShareDialog).apply {
                    // Reports shareUrl with result 2, then dismisses.
                    onShareResult.invoke(shareUrl, 2)
                    dismissSafely()
                }
            }
            12 -> {
                (target as BuyEpisodeDialog).apply {
                    // Passes false and the dialog itself. This branch does not dismiss the dialog.
                    onBuyCallback.invoke(false, this)
                }
            }
            13 -> {
                (target as BuyVipDialog).apply {
                    // Dismisses first, then runs onOpenVip.
                    dismissSafely()
                    onOpenVip.invoke()
                }
            }
            14 -> {
                (target as CSJDramaGalleryDialog).apply {
                    // A guest is sent to login; otherwise the drama's collect state is toggled.
                    if (viewModel.needLogin()) {
                        LoginActivity.start(requireActivity())
                    } else {
                        // The loading dialog is shown before the collect request is sent.
                        _loadingDialog.show()
                        if (isAscending) {
                            // Both calls pass the drama key; only the flag differs.
                            viewModel.collectEpisode(1, 0, true, dramaKey)
                        } else {
                            viewModel.collectEpisode(1, 0, false, dramaKey)
                        }
                    }
                }
            }
            else -> {
                (target as AgreementDialog).apply {
                    // Reports false to onResult, then dismisses.
                    onResult.invoke(false)
                    dismissSafely()
                }
            }
        }
    }
}
