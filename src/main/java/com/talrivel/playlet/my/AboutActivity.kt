package com.talrivel.playlet.my

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.talrivel.core.base.BaseActivity
import com.talrivel.playlet.App
import com.talrivel.playlet.databinding.ActivityAboutBinding
import com.talrivel.playlet.my.viewmodel.MyViewModel
import kotlinx.coroutines.launch

class AboutActivity : BaseActivity<ActivityAboutBinding>() {

    private val viewModel: MyViewModel by viewModels()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }

    override fun createBinding(): ActivityAboutBinding {
        return ActivityAboutBinding.inflate(layoutInflater, null, false)
    }

    override fun initView() {
        binding.aboutBack.setOnClickListener(PrivacyLinkClickListener(this, 0))
        // The version name is read from the installed package's info, with flags 0.
        binding.aboutVersion.text = "版本号 " + App.instance.packageManager.getPackageInfo(App.instance.packageName, 0).versionName
        // The user id row and its divider are made visible only when isConnected() returns false;
        // otherwise they keep the layout's visibility.
        if (!viewModel.isConnected()) {
            binding.aboutUseridArea.visibility = View.VISIBLE
            binding.aboutUseridLine.visibility = View.VISIBLE
            binding.aboutUserid.text = viewModel.getUserId()
        }
        binding.aboutChildRules.setOnClickListener(PrivacyLinkClickListener(this, 2))
        binding.aboutAgreement.setOnClickListener(UserLinkClickListener(this, 0))
        binding.aboutFeedback.setOnClickListener(UserLinkClickListener(this, 2))
        binding.aboutThirdManifest.setOnClickListener(UserLinkClickListener(this, 1))
        binding.aboutUserManifest.setOnClickListener(ServiceLinkClickListener(this, 1))
        binding.aboutPolicy.setOnClickListener(PrivacyLinkClickListener(this, 1))
        binding.aboutPhone.setOnClickListener(ServiceLinkClickListener(this, 0))
        binding.aboutYouthConvention.setOnClickListener(ServiceLinkClickListener(this, 2))
        // The collection runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { viewModel.baseConfigAlias.collect(AboutConfigCollector(this@AboutActivity)) }
        viewModel.loadBaseConfig()
    }
}
