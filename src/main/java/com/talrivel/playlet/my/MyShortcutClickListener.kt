/*
 * Routes clicks on MyFragment's shortcut entries by type, each starting a screen from the
 * fragment's host activity; any value other than 0 to 3 opens the in-app web browser.
 */
package com.talrivel.playlet.my

import android.content.Intent
import android.view.View
import com.talrivel.playlet.login.LoginActivity

class MyShortcutClickListener(private val fragment: MyFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                HistoryActivity.start(fragment.requireActivity())
            }

            1 -> {
                VipCenterActivity.start(fragment.requireActivity())
            }

            2 -> {
                MyOrderActivity.start(fragment.requireActivity())
            }

            3 -> {
                // The login screen opens only when the view model's isConnected() returns true;
                // otherwise the click does nothing.
                if (fragment.viewModel.isConnected()) {
                    LoginActivity.start(fragment.requireActivity())
                }
            }

            else -> {
                val intent = Intent(fragment.requireActivity(), WebBrowserActivity::class.java)
                // The page title and address travel as the TITLE and URL string extras.
                intent.putExtra("TITLE", "在线客服")
                intent.putExtra("URL", "https://h5.app.example/pages/agreement/CustomerService")
                fragment.requireActivity().startActivity(intent)
            }
        }
    }
}
