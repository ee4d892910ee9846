package com.lanlator.banana.page.search.repository

import com.lanlator.banana.Api
import com.lanlator.banana.page.appdetail.Resource
import com.lanlator.banana.page.categorydetail.data.AppListResult
import com.lanlator.banana.page.search.data.SearchRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.net.URLEncoder

class SearchRepository {
    /** Loading, then the server's page of matching apps or its error. */
    fun search(request: SearchRequest): Flow<Resource<AppListResult>> = flow {
        emit(Resource.Loading)
        val keyword = URLEncoder.encode(request.keyword, "UTF-8")
        val category = URLEncoder.encode(request.category, "UTF-8")
        emit(Api.get("/search?keyword=$keyword&category=$category&page=${request.page}&size=${request.size}", AppListResult::class.java))
    }
}
