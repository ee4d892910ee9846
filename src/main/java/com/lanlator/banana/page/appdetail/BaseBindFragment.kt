package com.lanlator.banana.page.appdetail

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the pages: inflates the binding, then runs initData, initView and initListeners once the
 * view exists. unnamed.BaseBindingFragment is this class under the search page's name.
 */
abstract class BaseBindFragment<VB : ViewBinding> : Fragment() {
    lateinit var binding: VB
    private var pageName = ""

    open val isAdEnabled: Boolean
        get() = true

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initData()
        initView()
        initListeners()
    }

    open fun initData() {}

    open fun initView() {}

    open fun initListeners() {}

    fun setPageName(name: String) {
        pageName = name
    }

    /** Keeps the top pane below the status bar. */
    fun initTopPane(pane: View) {
        val statusBarHeight = WindowUtils.getStatusBarHeight(requireActivity().window, requireContext())
        pane.setPadding(pane.paddingLeft, pane.paddingTop + statusBarHeight, pane.paddingRight, pane.paddingBottom)
    }

    /** Whether a visit to this page is noted. */
    open fun noteAction(): Boolean = true

    override fun onResume() {
        super.onResume()
        if (noteAction()) Log.d("Page", "visit $pageName")
    }
}

/** A server answer: loading, success with its data, or an error with the server's code and message. */
sealed class Resource<out T>(val data: T? = null) {
    object Loading : Resource<Nothing>()

    class Success<out T>(data: T?) : Resource<T>(data)

    class Error(val code: Int, val msg: String?) : Resource<Nothing>()
}
