/*
 * Builds the search page: it looks up each required child view to make the binding, then wires the
 * search field, the result list, the pull-to-refresh layout and a banner ad. Typing and refresh or
 * load-more gestures go to helper listeners built with this fragment, while the results LiveData
 * of SearchViewModel feeds the adapter and ends whichever refresh or load-more animation is
 * running. The observer uses searchAdapter, so initView must assign it before any success result
 * arrives. The banner returned by adManager is kept in adView and released in onDestroy.
 */
package com.lanlator.banana.page.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.applovin.mediation.ads.MaxAdView
import com.lanlator.banana.R
import com.lanlator.banana.page.categorydetail.data.AppListResult
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import unnamed.AdManager
import unnamed.BaseBindingFragment
import unnamed.ErrorState
import unnamed.IncludeSearchBinding
import unnamed.LoadingState
import unnamed.NavigationHelper
import unnamed.RefreshListener
import unnamed.ResourceHelper
import unnamed.ResourceSuccess
import unnamed.SearchFragmentBinding
import unnamed.SearchResultAdapter
import unnamed.SearchTextWatcher
import unnamed.ToastUtil

class SearchFragment : BaseBindingFragment<SearchFragmentBinding>() {
    lateinit var searchAdapter: SearchResultAdapter
    private val viewModel: SearchViewModel by viewModels()
    var adView: MaxAdView? = null
    lateinit var adManager: AdManager

    override val isAdEnabled: Boolean
        get() = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SearchFragmentBinding {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        // id always holds the ID of the view looked up last, so that if a lookup fails the
        // exception below can name that view.
        var id = R.id.banner_ad
        val bannerAd = ViewBindings.findChildViewById<FrameLayout>(view, id)
        if (bannerAd != null) {
            id = R.id.cl_top_pane
            val clTopPane = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            if (clTopPane != null) {
                id = R.id.i_search
                val searchView = ViewBindings.findChildViewById<View>(view, id)
                if (searchView != null) {
                    // The included search layout gets its own binding so that its children, the
                    // input field and the clear button, can be reached through iSearch.
                    val iSearch = IncludeSearchBinding.bind(searchView)
                    id = R.id.iv_back
                    val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                    if (ivBack != null) {
                        id = R.id.rv
                        val rv = ViewBindings.findChildViewById<RecyclerView>(view, id)
                        if (rv != null) {
                            id = R.id.smart_refresh_layout
                            val smartRefreshLayout = ViewBindings.findChildViewById<SmartRefreshLayout>(view, id)
                            if (smartRefreshLayout != null) {
                                // The cast assumes the root of fragment_search is a
                                // ConstraintLayout; any other root type throws ClassCastException
                                // here.
                                return SearchFragmentBinding(
                                    view as ConstraintLayout,
                                    bannerAd,
                                    clTopPane,
                                    iSearch,
                                    ivBack,
                                    rv,
                                    smartRefreshLayout
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if rv is missing, id is still
        // R.id.rv and the message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        setPageName("SearchFragment")
        initTopPane(binding.clTopPane)
        binding.ivBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.iSearch.etSearch.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            // The delayed block is scheduled only if the first focus request succeeds; after 300
            // ms it asks for focus again and then opens the soft keyboard.
            if (requestFocus()) {
                postDelayed({
                    requestFocus()
                    val inputMethodManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(this, 0)
                }, 300)
            }
        }
        // The adapter is set up before the observer in initListeners can call submitList on it.
        searchAdapter = SearchResultAdapter()

        binding.rv.adapter = searchAdapter
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        searchAdapter.onItemClick = { _, item ->
            // Hide the keyboard before leaving the search page
            val searchInput: View = binding.iSearch.etSearch
            val inputMethodManager = searchInput.context.applicationContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(searchInput.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            NavigationHelper.navigateToAppDetail(this, item.id, item.name, R.id.searchFragment)
        }
        binding.iSearch.etSearch.addTextChangedListener(SearchTextWatcher(this))
        binding.iSearch.ivClear.setOnClickListener {
            binding.iSearch.etSearch.setText("")
        }

        // Refresh and load-more each get their own RefreshListener instance built from this
        // fragment.
        binding.smartRefreshLayout.setOnRefreshListener(RefreshListener(this))
        binding.smartRefreshLayout.setOnLoadMoreListener(RefreshListener(this))
        binding.rv.setHasFixedSize(true)
        // The returned banner is stored so that onDestroy can pass it back to adManager.destroyAd.
        adView = adManager.loadBanner(requireContext(), binding.bannerAd)
    }

    override fun initListeners() {
        viewModel.results.observe(this) { resource ->
            when (resource) {
                is ResourceSuccess<*> -> {
                    // If data is null, the whole success branch is skipped, so neither the list
                    // nor the refresh state changes.
                    val data = resource.data as AppListResult?
                    data?.let {
                        // A null apps list becomes an empty list, so the adapter is cleared
                        // instead of keeping old rows.
                        val list = data.apps ?: emptyList()
                        searchAdapter.submitList(list)
                        if (binding.smartRefreshLayout.isRefreshing) {
                            binding.smartRefreshLayout.finishRefresh()
                        }
                        // Covers a result that arrives while the layout is idle; the finishRefresh
                        // call is posted, so it runs later on the layout's message queue.
                        if (binding.smartRefreshLayout.state == RefreshState.None) {
                            binding.smartRefreshLayout.post {
                                binding.smartRefreshLayout.finishRefresh()
                            }
                        }
                        if (binding.smartRefreshLayout.isLoading) {
                            // has tells whether more pages exist: true ends the load normally,
                            // false ends it with the no-more-data state, so further load-more is
                            // no longer offered.
                            if (it.has) {
                                binding.smartRefreshLayout.finishLoadMore(true)
                            } else {
                                binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                            }
                        }
                    }
                }

                is LoadingState -> {}
                is ErrorState -> {
                    // Any running refresh or load-more animation is ended as failed before the
                    // network-error toast is shown.
                    if (binding.smartRefreshLayout.isRefreshing) {
                        // The arguments mean no delay, not successful, and no no-more-data flag.
                        binding.smartRefreshLayout.finishRefresh(0, false, null)
                    }
                    if (binding.smartRefreshLayout.isLoading) {
                        binding.smartRefreshLayout.finishLoadMore(false)
                    }
                    ToastUtil.showToast(ResourceHelper.getString(com.lanlator.base.R.string.common_network_error))
                }
            }
        }
    }

    override fun onDestroy() {
        // The banner is destroyed before the base class runs its own teardown.
        adManager.destroyAd(adView)
        super.onDestroy()
    }
}
