/*
 * Checks the first screen: it prints the server address, the visible text and a screenshot path,
 * and expects focus in the search field.
 */
package com.lanlator.banana

import android.widget.EditText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** The app's start, which the README runs: prints what the first screen shows and writes its screenshot. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTest() {
    @Test
    fun opensOnSearchPageWithFocusInSearchField() {
        println("Server: ${server.baseUrl}\nFirst screen:\n${screenText()}Screenshot: ${screenshot("start").absolutePath}")
        assertTrue(view<EditText>(R.id.et_search).isFocused)
    }
}
