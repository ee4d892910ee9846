/*
 * Unit tests for the small standalone classes of package unnamed, each fed hand-built inputs under
 * Robolectric. They cover an arrangement search, a completion handler over a chain of child nodes,
 * row and banner click listeners, and task runnables that record their calls. They also cover a
 * JSON log request encoder and ServiceUnbindTask on a bound connection. Each test builds its own
 * objects, so no state passes between them.
 */
package unnamed

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.impl.sdk.a.g
import com.applovin.impl.sdk.e.p
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import com.lanlator.banana.page.home.adapter.RecommendAdapter
import com.lanlator.banana.page.home.data.HomeRecommend
import com.lanlator.base.view.BindListAdapter
import com.lanlator.base.view.BindListAdapter.Holder
import com.lanlator.base.view.choicelist.ChoiceModel
import com.youth.banner.adapter.BannerAdapter
import kotlinx.coroutines.h
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnnamedClassesTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Binds item as the only row of adapter and clicks it. */
    private fun <T> clickRow(adapter: BindListAdapter<T>, item: T) {
        adapter.submitList(listOf(item))
        // The holder is created and bound by hand on a bare FrameLayout, with no layout pass.
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        holder.itemView.performClick()
    }

    @Test
    fun findBestArrangement() {
        // Only the last array changes between the two calls.
        fun find(large: IntArray) = Arrangement.findBestArrangement(100f, 10f, 5f, 15f, intArrayOf(2), 0f, intArrayOf(0), 60f, large)
        val best = find(intArrayOf(1))!!
        // With one entry in the last array, the best result has sizes 15 and 70 at cost 10; with
        // an empty array, nothing is found.
        assertEquals(15f, best.smallSize, 0f)
        assertEquals(70f, best.largeSize, 0f)
        assertEquals(10f, best.cost, 0f)
        assertNull(find(intArrayOf()))
    }

    @Test
    fun parentCompletesAfterLastRunningChild() {
        val children = List(3) { ContinuationDispatcher() }
        val first = ChildNode(children[0], ChildNode(children[1], ChildNode(children[2])))
        val parent = h()
        // Child 0 is complete before the handler runs. The parent stays open until children 1 and
        // 2 complete too, then ends with the given state.
        children[0].complete()
        ChildCompletionHandler(parent, ResumeValue(null), first, "done").invoke(null)
        assertFalse(parent.isCompleted)
        children[1].complete()
        assertFalse(parent.isCompleted)
        children[2].complete()
        assertTrue(parent.isCompleted)
        assertEquals("done", parent.finalState)
    }

    @Test
    fun clicksReachListeners() {
        val banner = object : BannerAdapter<String, Holder>(listOf("a", "b")) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))
            override fun onBindView(holder: Holder, data: String, position: Int) {
                (holder.itemView as TextView).text = data
            }
        }
        var bannerClick: Pair<String, Int>? = null
        banner.setOnBannerListener { data, position -> bannerClick = data to position }
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); adapter = banner }
        // Measure and layout create the rows, so child 1 is the row bound to b at position 1.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(1).performClick()
        assertEquals("b" to 1, bannerClick)

        val choices = ChoiceListAdapter()
        var choiceId: Int? = null
        choices.onChoiceClick = { choiceId = it }
        // The choice's id 7 reaches onChoiceClick.
        clickRow(choices, ChoiceModel(7, "seven"))
        assertEquals(7, choiceId)

        val recommends = RecommendAdapter()
        val recommend = HomeRecommend(3, "three")
        // This first click comes before onRecommendClick is set and must pass without a listener.
        clickRow(recommends, recommend)
        var clicked: HomeRecommend? = null
        recommends.onRecommendClick = { clicked = it }
        clickRow(recommends, recommend)
        // The listener receives the same object that was bound, not a copy.
        assertSame(recommend, clicked)
    }

    @Test
    fun runnablesCallTheirSteps() {
        val owner = g()
        (0..9).plus(42).forEach { GTaskRunnable(owner, it).run() }
        assertEquals("svpmrlukwtn".map { it.toString() }, owner.calls)
        val target = p()
        PendingActionRunnable(target, 0).run()
        PendingActionRunnable(target, 1).run()
        // Code 0 records b and code 1 records a.
        assertEquals(listOf("b", "a"), target.calls)
    }

    @Test
    fun encodesLogRequest() {
        val request = LogRequest(arrayListOf("first", "second"))
        // The encoder writes the list under the key logRequest.
        val encoder = JsonDataEncoderBuilder().registerEncoder(LogRequest::class.java, LogRequestEncoder.INSTANCE).build()
        assertEquals("""{"logRequest":["first","second"]}""", encoder.encode(request))
    }

    @Test
    fun serviceUnbindTask() {
        val unlinked = ArrayList<IBinder.DeathRecipient>()
        val binder = object : Binder() {
            // Records each recipient unlinked, so the test can see which one the task removes.
            override fun unlinkToDeath(recipient: IBinder.DeathRecipient, flags: Int): Boolean {
                unlinked += recipient
                return true
            }
        }
        // The IInterface lambda is its asBinder, returning the binder above.
        val linked = BoundServiceConnection(app, null).apply { service = IInterface { binder }; bound = true }
        // Code 0 through a BindingHolder unlinks the connection's own death recipient and clears
        // service and bound.
        ServiceUnbindTask(BindingHolder(linked), 0).execute()
        assertEquals(listOf(linked.deathRecipient), unlinked)
        assertNull(linked.service)
        assertFalse(linked.bound)

        val serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) = Unit
            override fun onServiceDisconnected(name: ComponentName?) = Unit
        }
        var released = 0
        val connection = object : BoundServiceConnection(app, serviceConnection) {
            override fun onConnectionReleased() { released++ }
        }
        connection.apply { service = IInterface { binder }; bound = true; pendingCalls.set(2) }
        // Code 1 with two pending calls keeps the binding on the first run. On the second run it
        // unbinds the ServiceConnection, clears it and the service, and calls onConnectionReleased
        // once.
        ServiceUnbindTask(connection, 1).execute()
        assertTrue(connection.service != null && released == 0)
        ServiceUnbindTask(connection, 1).execute()
        assertTrue(connection.service == null && connection.serviceConnection == null)
        assertTrue(serviceConnection in shadowOf(app).unboundServiceConnections)
        assertEquals(1, released)
    }
}
