/*
 * Base for data-binding activities: onCreate inflates the subclass's layout with DataBindingUtil,
 * stores the binding, then calls initView, and onDestroy unbinds it.
 */
package com.galrero.world.free.logic.common

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseActivity<ActBinding: ViewDataBinding>: AppCompatActivity() {
    abstract fun getLayoutRes(): Int

    open fun initView() {}

    lateinit var binding: ActBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutRes = getLayoutRes()
        binding = DataBindingUtil.setContentView(this, layoutRes)
        // initView runs only after binding is assigned, so overrides may use binding there but not
        // before super.onCreate.
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::binding.isInitialized) {
            binding.unbind()
        }
    }
}
