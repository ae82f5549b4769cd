/*
 * Base fragment that inflates the subclass's layout and runs initConfig, then initData, once per
 * fragment instance, guarded by isNavigationInit.
 */
package com.galrero.world.free.logic.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

abstract class BaseFragment: Fragment() {
    open fun initData() {}
    open fun initConfig() {}

    abstract fun getLayoutRes(): Int

    fun toastMsg(msg: String) = Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    /**
     * Lives on the fragment, not the view, so a view recreated from the back stack skips the setup
     * calls.
     */
    var isNavigationInit = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        if (!isNavigationInit) {
            initConfig()
            initData()
            isNavigationInit = true
        }
    }
}
