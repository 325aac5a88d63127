/*
 * Robolectric test that runs many helpers, each on its own input, against real Android views and a
 * temporary folder. Each test builds what it needs. The one shared state it changes, the config
 * registry's current snapshot, is put back in a finally block.
 */
package app

import android.content.Context
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.WithHint
import androidx.fragment.app.Fragment
import app.belvidor.FragmentException
import app.belvidor.ReusedFragmentException
import app.codec.ResultEncoder
import app.config.ConfigRegistry
import app.config.ConfigSnapshot
import app.core.AppConfig
import app.core.ComponentBuilder
import app.core.ConfigMessage
import app.core.ConfigMessageBuilder
import app.core.CoreComponent
import app.core.DataProvider
import app.core.DataSource
import app.core.Interceptor
import app.core.LocalStore
import app.core.Repository
import app.core.ScheduledService
import app.core.ServiceClient
import app.core.ServiceProvider
import app.core.SupplierContract
import app.core.TimeSources
import app.core.bc2
import app.coroutines.LambdaBase
import app.coroutines.ReleasedContinuation
import app.files.FileExistsException
import app.files.FileUtils
import app.files.SourceMissingException
import app.flags.ConfigDefaults
import app.observable.ObservableProperty
import app.preview.CallbackObserver
import app.random.RandomSource
import app.random.ThreadRandom
import app.scanmode.ProgressViewModel
import app.scanmode.runPercentageProgress
import app.util.IndexedIterator
import app.util3.Curve25519Utils
import app.util3.DeviceRecordEncoder
import app.util3.EntrySetView
import app.util3.EventRecordEncoder
import app.util3.ImmutableEntry
import app.util3.LazyHolder
import app.util3.MapValue
import app.util3.NodeMap
import app.util3.OwnerMap
import app.util3.SessionRecordEncoder
import app.views.ViewGroupIterable
import app.views.ViewGroupIterator
import java.io.File
import java.util.AbstractMap.SimpleEntry
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.concurrent.thread
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.reflect.KProperty
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The first commit's library-style calls, each on input of its own (job 11). */
@RunWith(RobolectricTestRunner::class)
class LibraryCallsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Robolectric's application serves as the context for every view built here.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    class Holder {
        @Volatile
        @JvmField
        var value: Any? = "a"
    }

    /**
     * Implements WithHint, so setHintFromParent has an ancestor to take the hint from.
     */
    class HintLayout(context: Context) : FrameLayout(context), WithHint {
        override fun getHint(): CharSequence = "Email"
    }

    @Test
    fun collectionAndAtomicHelpers() {
        // Inputs and results pair by position: -1 stays -1, 0 gives 1, 2 gives 3, 12 gives 17, and
        // 1 shl 30 gives Int.MAX_VALUE.
        assertEquals(listOf(-1, 1, 3, 17, Int.MAX_VALUE),
            listOf(-1, 0, 2, 12, 1 shl 30).map { Curve25519Utils.expandCapacity(it) })
        val single = Curve25519Utils.singletonFromPair(Pair("k", 1))
        assertEquals(mapOf("k" to 1), single)
        // The map from singletonFromPair is read-only, so a put throws.
        assertThrows(UnsupportedOperationException::class.java) { (single as MutableMap<Any?, Any?>)["x"] = 2 }
        // firstEntryAsMap follows iteration order: the linked map holds "b" first, so "b" to 2 is
        // kept. An empty map throws.
        assertEquals(mapOf("b" to 2), Curve25519Utils.firstEntryAsMap(linkedMapOf("b" to 2, "a" to 1)))
        assertThrows(NoSuchElementException::class.java) { Curve25519Utils.firstEntryAsMap(LinkedHashMap<Any, Any>()) }

        val updater = AtomicReferenceFieldUpdater.newUpdater(Holder::class.java, Any::class.java, "value")
        val holder = Holder()
        // The swap succeeds because value is still "a". The next call expects "a" but finds "b",
        // so it returns false and leaves "b" in place.
        assertTrue(Curve25519Utils.casWithRetry(updater, holder, "a", "b"))
        assertEquals("b", holder.value)
        assertFalse(Curve25519Utils.casWithRetry(updater, holder, "a", "c"))
        assertEquals("b", holder.value)
    }

    @Test
    fun setHintFromParentCopiesTheNearestAncestorHint() {
        val edit = EditText(context)
        // The EditText sits two levels below HintLayout, and the plain FrameLayout between them
        // has no hint, so the search must look past it.
        HintLayout(context).addView(FrameLayout(context).apply { addView(edit) })
        val connection = BaseInputConnection(edit, false)
        val info = EditorInfo()
        Curve25519Utils.setHintFromParent(edit, info, connection)
        assertEquals("Email", info.hintText)
        // An existing hint stays, and without a connection nothing is done.
        val own = EditorInfo().apply { hintText = "Own" }
        Curve25519Utils.setHintFromParent(edit, own, connection)
        assertEquals("Own", own.hintText)
        val none = EditorInfo()
        Curve25519Utils.setHintFromParent(edit, none, null)
        assertNull(none.hintText)
    }

    @Test
    fun obtainInstanceAndGetConfigValue() {
        // The same name yields the same instance and a different name a new one; the instance's
        // key carries the name.
        val first = Curve25519Utils.obtainInstance("scan")
        assertSame(first, Curve25519Utils.obtainInstance("scan"))
        assertNotSame(first, Curve25519Utils.obtainInstance("result"))
        assertEquals("scan", first.key.name)

        // Before a snapshot is set here, configValue is the defaults object itself.
        assertSame(ConfigDefaults.values, Curve25519Utils.instance.configValue)
        val registry = ConfigRegistry.instance
        val before = registry.current
        // finally restores the previous snapshot even when an assertion fails, so later tests see
        // the registry unchanged.
        try {
            registry.current = ConfigSnapshot("v2")
            assertEquals("v2", Curve25519Utils.instance.configValue)
        } finally {
            registry.current = before
        }
    }

    @Test
    fun copyRecursively() {
        val source = tmp.newFile("a.txt").apply { writeText("hello") }
        val target = File(tmp.root, "x/y/a.txt")
        with(FileUtils) {
            // The target's parent folders x/y don't exist yet, so the copy must create them.
            source.copyRecursively(target)
            assertEquals("hello", target.readText())
            val dirTarget = File(tmp.root, "copy/dir")
            // A directory source produces a directory at the target, here under a parent that
            // doesn't exist yet.
            tmp.newFolder("dir").copyRecursively(dirTarget)
            assertTrue(dirTarget.isDirectory)
            assertThrows(SourceMissingException::class.java) { File(tmp.root, "missing").copyRecursively(File(tmp.root, "m")) }
            // Copying onto the file written above throws rather than overwriting it.
            assertThrows(FileExistsException::class.java) { source.copyRecursively(target) }
        }
    }

    @Test
    fun observablePropertyVetoesAndReports() {
        val changes = mutableListOf<String>()
        val delegate = object : ObservableProperty<Int>(1) {
            // beforeChange vetoes negative values, and afterChange records only the changes that
            // were accepted.
            override fun beforeChange(property: KProperty<*>, oldValue: Int, newValue: Int) = newValue >= 0
            override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
                changes += "${property.name}:$oldValue->$newValue"
            }
        }
        var count: Int by delegate
        count = 5
        // The -1 is vetoed, so count stays 5 and the log keeps only the change from 1 to 5.
        count = -1
        assertEquals(5, count)
        assertEquals(listOf("count:1->5"), changes)
    }

    @Test
    fun iteratorsOverViewsListsAndArrays() {
        val group = FrameLayout(context)
        val children = List(3) { View(context).also(group::addView) }
        assertEquals(children, ViewGroupIterable(group).toList())
        val it = ViewGroupIterator(group)
        // After two next calls the last child returned is children[1]; remove drops it, and the
        // following next gives children[2].
        it.next()
        it.next()
        it.remove()
        assertSame(children[2], it.next())
        assertEquals(listOf(children[0], children[2]), ViewGroupIterable(group).toList())

        // null elements are returned like any other element, not treated as the end.
        assertEquals(listOf(1, null, 3), IndexedIterator(listOf(1, null, 3)).asSequence().toList())

        val array = sa.ArrayIterator(arrayOf("x"))
        assertEquals("x", array.next())
        // The failing next restores index to 1, so hasNext still answers false instead of the
        // index running past the array.
        assertThrows(NoSuchElementException::class.java) { array.next() }
        assertFalse(array.hasNext())
        val ref = sa.ClassReference(String::class.java)
        // Two wrappers of String compare equal and hash as String's class does.
        assertEquals(ref, sa.ClassReference(String::class.java))
        assertEquals(String::class.java.hashCode(), ref.hashCode())
        assertSame(String::class.java, ref.jClass)
        assertEquals("class java.lang.String (Kotlin reflection is not available)", ref.toString())
    }

    @Test
    fun randomSourcesUseOneRandomPerThreadAndInstance() {
        // ThreadRandom is the implementation behind RandomSource, and a draw below 10 must fall in
        // 0..9.
        assertTrue(RandomSource.implementation is ThreadRandom)
        assertTrue(RandomSource.DEFAULT_INSTANCE.nextIntBelow(10) in 0 until 10)
        val random = ThreadRandom()
        // One ThreadRandom returns the same Random on one thread, while a different instance
        // returns another Random.
        assertSame(random.getRandom(), random.getRandom())
        assertNotSame(random.getRandom(), ThreadRandom().getRandom())
        var other: java.util.Random? = null
        // join makes sure the thread has stored its Random before the comparison; that thread gets
        // a Random of its own.
        thread { other = random.getRandom() }.join()
        assertNotSame(random.getRandom(), other)
    }

    @Test
    fun resultEncoderAndMapViews() {
        val result = object : report.EncodableResult {
            override fun toString() = "score=3"
        }
        // The encoded bytes are the result's toString text. A plain String is not an
        // EncodableResult and fails the cast.
        assertEquals("score=3", String(ResultEncoder().apply(result) as ByteArray))
        assertThrows(ClassCastException::class.java) { ResultEncoder().apply("plain") }
        val source = hashMapOf<Any, Any>("a" to 1)
        val copy = ResultEncoder.unmodifiableCopy(source)
        // The put made after copying must not show in the copy.
        source["b"] = 2
        assertEquals(mapOf("a" to 1), copy)

        // The values sum to size 3 from lists of two and one. The entry view counts keys, so its
        // size is 2.
        val nodes = NodeMap(mutableMapOf<Any, Any>("a" to mutableListOf(1, 2), "b" to mutableListOf(3)))
        val view = EntrySetView(OwnerMap(nodes, nodes.map))
        assertEquals(2, view.size)
        assertTrue(view.contains(SimpleEntry("a", listOf(1, 2))))
        // contains accepts only entries whose key and value both match; a bare key is not an
        // entry.
        assertFalse(view.contains("a"))
        assertFalse(view.remove(SimpleEntry("a", listOf(9))))
        // Removing the matching entry drops key "a" with both of its values, so size goes from 3
        // to 1.
        assertTrue(view.remove(SimpleEntry("a", listOf(1, 2))))
        assertEquals(1, nodes.size)
        val it = view.iterator()
        it.next()
        // Removing through the iterator drops "b" and its one value, which leaves size 0 and an
        // empty map.
        it.remove()
        assertEquals(0, nodes.size)
        assertTrue(nodes.map.isEmpty())

        val value = object : MapValue {}
        val entry = ImmutableEntry("k", value)
        // ImmutableEntry equals and hashes like any Map.Entry with the same key and value, but
        // setValue throws.
        assertEquals(SimpleEntry("k", value), entry)
        assertEquals(SimpleEntry("k", value).hashCode(), entry.hashCode())
        assertThrows(UnsupportedOperationException::class.java) { entry.setValue(1) }

        LazyHolder.initialize()
        val holder = LazyHolder.singleton
        // A second initialize keeps the existing singleton.
        LazyHolder.initialize()
        assertSame(holder, LazyHolder.singleton)
    }

    @Test
    fun recordEncodersBuildTheirChainsAndWriteNothing() {
        for (encoder in listOf(DeviceRecordEncoder.INSTANCE, EventRecordEncoder.INSTANCE, SessionRecordEncoder.INSTANCE)) {
            // Each encoder's write throws NullPointerException when handed nulls.
            assertThrows(NullPointerException::class.java) { encoder.write(null, null) }
        }
    }

    @Test
    fun configMessageOperations() {
        val message = ConfigMessage.getDefaultInstance()
        assertSame(message, ConfigMessage.getDefaultInstance())
        assertTrue(ConfigMessage.newBuilder() is ConfigMessageBuilder)
        // The answer from t depends on its first argument: 1 gives the byte 1, 2 and 7 give null,
        // 3 gives a bc2 whose default instance is this message, 4 a distinct object, 5 a builder,
        // and 6 the message itself.
        assertEquals(1.toByte(), message.t(1, null))
        assertNull(message.t(2, null))
        assertSame(message, (message.t(3, null) as bc2).defaultInstance)
        assertNotSame(message, message.t(4, null))
        assertTrue(message.t(5, null) is ConfigMessageBuilder)
        assertSame(message, message.t(6, null))
        assertNull(message.t(7, null))
    }

    @Test
    fun componentBuilderNamesTheMissingInputAndServiceProviderBuildsByKind() {
        val builder = ComponentBuilder(null)
        // create checks repository before interceptor and names the missing type in the "<type>
        // must be set" form.
        assertEquals("app.core.Repository must be set",
            assertThrows(IllegalStateException::class.java) { builder.create() }.message)
        builder.repository = object : Repository {}
        assertEquals("app.core.Interceptor must be set",
            assertThrows(IllegalStateException::class.java) { builder.create() }.message)
        builder.interceptor = object : Interceptor {}
        // withSource(null) is accepted, and the component keeps the very instances set on the
        // builder.
        val component = builder.withSource(null).create() as CoreComponent
        assertSame(builder.repository, component.repository)
        assertSame(builder.interceptor, component.interceptor)

        val executor = Executors.newSingleThreadScheduledExecutor()
        val config = object : AppConfig {}
        val data = object : SupplierContract, DataProvider {
            override fun get() = object : DataSource {}
            override fun provide() = "payload"
        }
        // Wraps each input in a supplier and builds a ServiceProvider; kind selects what get
        // returns, 0 a ScheduledService and 1 a ServiceClient.
        fun provider(kind: Int, value: Any, store: Any) = ServiceProvider(
            SupplierContract { context }, SupplierContract { executor }, SupplierContract { value },
            SupplierContract { store }, data, SupplierContract { config }, kind).get()
        // The scheduled service uses the system clock, the data provider's payload, and the name
        // and config supplied.
        val scheduled = provider(0, "name", context) as ScheduledService
        assertSame(TimeSources.SYSTEM, scheduled.clock)
        assertEquals("payload", scheduled.data)
        assertEquals("name", scheduled.name)
        assertSame(config, scheduled.config)
        val store = object : LocalStore {}
        // The client keeps the config and store supplied, and its data source comes from the data
        // supplier.
        val client = provider(1, config, store) as ServiceClient
        assertSame(config, client.config)
        assertSame(store, client.store)
        assertTrue(client.dataSource is DataSource)
        // The executor is shut down so its thread doesn't outlive the test.
        executor.shutdown()
    }

    @Test
    fun lambdaBaseRunsItsBodyAndReleasesTheInterceptedContinuation() {
        val released = mutableListOf<Continuation<*>>()
        // This interceptor hands continuations back unchanged and records every one released to
        // it.
        val interceptor = object : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
            override fun <T> interceptContinuation(continuation: Continuation<T>) = continuation
            override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
                released += continuation
            }
        }
        var outcome: Result<Any?>? = null
        val completion = Continuation<Any?>(interceptor) { outcome = it }
        val body = object : LambdaBase(completion) {
            override fun invokeSuspend(result: Result<Any?>): Any? = "done:" + result.getOrThrow()
        }
        val wrapper = Continuation<Any?>(interceptor) {}
        // Setting intercepted to wrapper gives resumeWith a continuation that it must hand back to
        // the interceptor.
        body.intercepted = wrapper
        body.resumeWith(Result.success(1))
        // invokeSuspend receives success(1) and returns "done:1", which reaches the completion.
        // wrapper is released once, and intercepted then holds ReleasedContinuation.
        assertEquals(Result.success<Any?>("done:1"), outcome)
        assertEquals(listOf(wrapper), released)
        assertSame(ReleasedContinuation, body.intercepted)
        assertEquals(2, body.arity)
    }

    @Test
    fun callbackObserverPassesEveryValue() {
        val seen = mutableListOf<Any?>()
        val observer = CallbackObserver { value: Any? -> seen.add(value) }
        observer.onChanged("x")
        // null is passed on like any other value.
        observer.onChanged(null)
        assertEquals(listOf("x", null), seen)
    }

    @Test
    fun runPercentageProgressRisesToSeventyOverTheTime() {
        val viewModel = ProgressViewModel()
        val values = mutableListOf<Int>()
        // observeForever needs no lifecycle owner, so each value delivered is collected.
        viewModel.progress.observeForever { values += it }
        val start = System.nanoTime()
        // runBlocking waits until the progress run ends; with argument 1 the run must take at
        // least 1000 ms.
        runBlocking { runPercentageProgress(1, viewModel) }
        // Dividing nanoseconds by 1,000,000 gives milliseconds.
        assertTrue((System.nanoTime() - start) / 1_000_000 >= 1000)
        assertEquals(0, values.first())
        assertEquals(70, values.last())
        // Progress starts at 0, ends at 70 and never falls, so the list equals its sorted copy.
        assertEquals(values.sorted(), values)
    }

    @Test
    fun reusedFragmentExceptionNamesFragmentAndPreviousId() {
        val fragment = Fragment()
        val e: FragmentException = ReusedFragmentException(fragment, "prev-7")
        assertSame(fragment, e.fragment)
        // The message names the fragment by its toString and the previous ID exactly as given.
        assertEquals("Attempting to reuse fragment $fragment with previous ID prev-7", e.message)
    }
}
