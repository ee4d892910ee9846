/*
 * Runs one search at a time for the current query. Each call to launch cancels the job still
 * running, waits 300 ms if debounce is set, and requests 10 results for the given page. It then
 * hands the repository flow to a SearchFlowCollector.
 */
package com.lanlator.banana.page.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlator.banana.page.search.data.SearchRequest
import com.lanlator.banana.page.search.repository.SearchRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Resource
import unnamed.SearchFlowCollector

class SearchViewModel(val repository: SearchRepository = SearchRepository()) : ViewModel() {
    var searchJob: Job? = null
    val results: MutableLiveData<Resource> = MutableLiveData<Resource>()
    var query: String = ""
    var page = 1
    val items = ArrayList<Any>()

    fun launch(page: Int, append: Boolean, debounce: Boolean) {
        // The query is captured before the coroutine starts, so later typing cannot change this
        // request.
        val requested = query
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Wait briefly so fast typing results in a single request
            if (debounce) {
                delay(300)
            }
            val request = SearchRequest(requested, "", page, 10)
            repository.search(request).collect(SearchFlowCollector(requested, this@SearchViewModel, append, page))
        }
    }
}
