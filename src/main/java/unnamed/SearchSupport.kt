package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lanlator.banana.R
import com.lanlator.banana.page.appdetail.AppDetailFragmentArgs
import com.lanlator.banana.page.appdetail.data.AppDetailsBean
import com.lanlator.banana.page.categorydetail.data.AppListResult
import com.lanlator.banana.page.search.SearchFragment
import com.lanlator.banana.page.search.SearchViewModel
import com.lanlator.base.view.BindListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.flow.FlowCollector

class SearchFragmentBinding(
    private val rootView: ConstraintLayout,
    val bannerAd: FrameLayout,
    val clTopPane: ConstraintLayout,
    val iSearch: IncludeSearchBinding,
    val ivBack: AppCompatImageView,
    val rv: RecyclerView,
    val smartRefreshLayout: SmartRefreshLayout
) : ViewBinding {
    override fun getRoot() = rootView
}

class IncludeSearchBinding(private val rootView: View, val etSearch: EditText, val ivClear: ImageView) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun bind(view: View) = IncludeSearchBinding(view, view.findViewById(R.id.et_search), view.findViewById(R.id.iv_clear))
    }
}

class SearchResultAdapter : BindListAdapter<AppDetailsBean>(R.layout.item_text) {
    var onItemClick: ((View, AppDetailsBean) -> Unit)? = null

    override fun bind(view: View, item: AppDetailsBean, position: Int) {
        (view as TextView).text = item.name
        view.setOnClickListener { onItemClick?.invoke(it, item) }
    }
}

private fun Fragment.searchViewModel() = ViewModelProvider(this)[SearchViewModel::class.java]

/** The typed text becomes the query, and a debounced search for its first page starts. */
class SearchTextWatcher(private val fragment: SearchFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val viewModel = fragment.searchViewModel()
        viewModel.query = s?.toString().orEmpty()
        viewModel.launch(1, false, true)
    }
}

/** Refresh reloads the first page; load-more appends the next one. */
class RefreshListener(private val fragment: SearchFragment) : OnRefreshListener, OnLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) = fragment.searchViewModel().launch(1, false, false)

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val viewModel = fragment.searchViewModel()
        viewModel.launch(viewModel.page + 1, true, false)
    }
}

/**
 * Drops what arrives for a query that is no longer the view model's. A page of apps is kept, added to
 * (append) or put in place of the items so far, and posted whole; other states are passed on.
 */
class SearchFlowCollector(
    private val query: String,
    private val viewModel: SearchViewModel,
    private val append: Boolean,
    private val page: Int
) : FlowCollector<Resource> {
    override suspend fun emit(value: Resource) {
        if (query != viewModel.query) return
        val result = value.data as? AppListResult
        if (value !is ResourceSuccess<*> || result == null) {
            viewModel.results.value = value
            return
        }
        viewModel.page = page
        if (!append) viewModel.items.clear()
        viewModel.items.addAll(result.apps.orEmpty())
        viewModel.results.value = ResourceSuccess(AppListResult(viewModel.items.map { it as AppDetailsBean }, result.has))
    }
}

object NavigationHelper {
    /** Opens the detail page of one app, only from the origin destination. */
    fun navigateToAppDetail(fragment: Fragment, id: Long, name: String, origin: Int) {
        val navController = fragment.findNavController()
        if (navController.currentDestination?.id == origin) {
            navController.navigate(R.id.appDetailFragment, AppDetailFragmentArgs(id, name).toBundle())
        }
    }
}
