/*
 * Base for the app's Robolectric tests. Before each test it starts a local store server on a
 * catalogue file, points Api at it, and launches MainActivity through its full lifecycle; after
 * each test it closes the server. Helpers then drive the main looper and poll for conditions while
 * background threads work. They also reach the current navigation page and its views, and read
 * lists, screen text and screenshots the way a user sees them.
 */
package com.lanlator.banana

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import com.lanlator.banana.page.appdetail.AppDetailFragment
import com.lanlator.banana.page.appdetail.AppDetailFragmentArgs
import stub.StoreServer
import java.io.File
import java.time.Duration

/** Starts the server stand-in and the app's launcher activity, as the app is used. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StoreServer
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    /**
     * Subclasses override this to serve other data; SearchPagingTest writes a twelve-app file.
     */
    open fun catalogue() = File(StoreServer.DEFAULT_CATALOGUE)

    @Before
    fun startApp() {
        server = StoreServer(catalogue())
        // Set before the activity is built, so its first requests already go to this server.
        Api.baseUrl = server.baseUrl
        val app = RuntimeEnvironment.getApplication()
        // Aria checks free space, which Robolectric reports as none unless registered.
        ShadowStatFs.registerStats(app.filesDir, 100_000, 100_000, 100_000)
        // FileProvider keeps the folders of the first test's app in a static cache.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // setup drives create, start, post-create, resume and visible, so the first page is on
        // screen.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    @After
    fun stopServer() = server.close()

    /** Runs the main looper, clock included, for ms. */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until cond holds, while other threads work. */
    fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond() && System.currentTimeMillis() < end) {
            // idleFor moves the main looper's clock by 50 ms so delayed posts run, while the short
            // real sleep gives background threads time.
            idle(50)
            Thread.sleep(10)
        }
        // Checked once more after the 20-second limit, so a timeout fails with the waited-for
        // name.
        assertTrue("waiting for $what", cond())
    }

    val navController get() = activity.findNavController(R.id.nav_host)

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> page(): T = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as T

    fun <T : View> view(id: Int): T = page<Fragment>().requireView().findViewById(id)

    fun text(id: Int) = view<TextView>(id).text.toString()

    /** The text of each row of a list, as its adapter shows it. */
    @Suppress("UNCHECKED_CAST")
    fun rows(list: RecyclerView): List<String> {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }.itemView.let { (it as? TextView)?.text.toString() }
        }
    }

    fun rows(id: Int) = rows(view<RecyclerView>(id))

    /** Opens the detail page of one app and waits for its details. */
    fun openDetail(id: Long, name: String) {
        navController.navigate(R.id.appDetailFragment, AppDetailFragmentArgs(id, name).toBundle())
        waitFor("details of $name") { page<Fragment>() is AppDetailFragment && text(R.id.tv_name) == name }
    }

    fun search(keyword: String) {
        view<EditText>(R.id.et_search).setText(keyword)
        idle(300)
    }

    /** The texts that the screen shows, one a line. */
    fun screenText(root: View = activity.window.decorView): String = when {
        !root.isShown -> ""
        // Comes before the TextView case because EditText is a TextView; an empty field shows its
        // hint in brackets.
        root is EditText -> "[${root.text.ifEmpty { root.hint }}]\n"
        root is TextView -> root.text.toString().takeIf { it.isNotBlank() }?.plus("\n").orEmpty()
        // Children are visited in order, so the text follows the view tree, and hidden subtrees
        // add nothing.
        root is ViewGroup -> (0 until root.childCount).joinToString("") { screenText(root.getChildAt(it)) }
        else -> ""
    }

    fun screenshot(name: String): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
