package com.lanlator.banana.page.search.data

data class SearchRequest(val keyword: String, val category: String, val page: Int, val size: Int)
