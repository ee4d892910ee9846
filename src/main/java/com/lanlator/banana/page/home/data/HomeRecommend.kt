package com.lanlator.banana.page.home.data

data class HomeRecommend(val id: Long = 0, val name: String = "")
