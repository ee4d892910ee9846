/*
 * Tests the search page: matching while typing, clearing, that only the newest query may post
 * results, the network error toast and opening a result. SearchPagingTest pages through twelve
 * apps with refresh and load more.
 */
package com.lanlator.banana

import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lanlator.banana.page.appdetail.AppDetailFragment
import com.lanlator.banana.page.appdetail.AppDetailFragmentArgs
import com.lanlator.banana.page.appdetail.Resource
import com.lanlator.banana.page.appdetail.data.AppDetailsBean
import com.lanlator.banana.page.categorydetail.data.AppListResult
import com.lanlator.banana.page.search.SearchFragment
import com.lanlator.banana.page.search.SearchViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import unnamed.SearchFlowCollector
import java.io.File

class SearchTest : AppTest() {
    @Test
    fun typingListsNarrowsAndEmptiesResultsAndClearEmptiesTheField() {
        // Matching ignores case, so NOTES finds both notes apps.
        search("NOTES")
        waitFor("two results") { rows(R.id.rv) == listOf("Notes Pro", "Notes Lite") }
        search("notes p")
        waitFor("one result") { rows(R.id.rv) == listOf("Notes Pro") }
        search("zzz")
        waitFor("no result") { rows(R.id.rv).isEmpty() }
        // The clear icon empties the search field.
        view<android.view.View>(R.id.iv_clear).performClick()
        assertEquals("", text(R.id.et_search))
    }

    @Test
    fun onlyTheNewestQueryPostsResults() {
        val field = view<EditText>(R.id.et_search)
        field.setText("photo")
        field.setText("lite")
        // Two queries are typed before the clock advances, and only the later one's result is
        // shown.
        idle(300)
        waitFor("the newest query's result") { rows(R.id.rv) == listOf("Notes Lite") }
        // A late page for an older query is dropped.
        val viewModel = ViewModelProvider(page<SearchFragment>())[SearchViewModel::class.java]
        // emit is a suspending call, so it runs inside runBlocking on the test thread.
        runBlocking {
            SearchFlowCollector("photo", viewModel, false, 1)
                .emit(Resource.Success(AppListResult(listOf(AppDetailsBean(name = "Photo Bundle")), false)))
        }
        idle()
        assertEquals(listOf("Notes Lite"), rows(R.id.rv))
    }

    @Test
    fun aServerThatIsDownShowsTheNetworkErrorToast() {
        // Closing the server first makes every request fail.
        server.close()
        search("notes")
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == activity.getString(com.lanlator.base.R.string.common_network_error) }
    }

    @Test
    fun tappingAResultOpensItsDetailPage() {
        search("lite")
        waitFor("result") { rows(R.id.rv) == listOf("Notes Lite") }
        view<RecyclerView>(R.id.rv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(R.id.appDetailFragment, navController.currentDestination?.id)
        // The result's id and name reach the detail page as its navigation arguments.
        assertEquals(AppDetailFragmentArgs(2, "Notes Lite"), AppDetailFragmentArgs.fromBundle(page<AppDetailFragment>().requireArguments()))
    }
}

class SearchPagingTest : AppTest() {
    override fun catalogue(): File = File.createTempFile("catalogue", ".json").apply {
        deleteOnExit()
        // Writes twelve apps named Game 1 to Game 12 into a temporary JSON array that is removed
        // when the JVM exits.
        writeText((1..12).joinToString(",", "[", "]") { """{"id": $it, "name": "Game $it"}""" })
    }

    @Test
    fun refreshReloadsPageOneAndLoadMoreAppendsUntilNoMoreData() {
        search("game")
        // Ten rows make the first page, so load more adds the last two.
        waitFor("first page") { rows(R.id.rv).size == 10 }
        val refreshLayout = view<SmartRefreshLayout>(R.id.smart_refresh_layout)
        refreshLayout.autoLoadMore()
        waitFor("second page appended") { rows(R.id.rv) == (1..12).map { "Game $it" } }
        // Once nothing is left, the footer shows its no-more-data text, found through screenText.
        waitFor("no more data") { activity.getString(R.string.srl_footer_nothing) in screenText() }
        refreshLayout.autoRefresh()
        // Refresh replaces the list with page one again rather than adding to it.
        waitFor("page one again") { rows(R.id.rv).size == 10 }
    }
}
