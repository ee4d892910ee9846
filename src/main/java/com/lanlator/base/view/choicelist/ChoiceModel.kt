package com.lanlator.base.view.choicelist

data class ChoiceModel(val id: Int? = null, val name: String = "")
