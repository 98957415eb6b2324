// Stand-in for the app's server (meditation-app API): start/stop in-process (tests) and the command-line entry point.
package stubserver

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object StubServer {
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private var state: StubState? = null

    /** Starts on 127.0.0.1:[port] (0 = any free port) with state freshly seeded from the seed file; returns the bound port. */
    @Synchronized
    fun start(port: Int = 0): Int {
        stop()
        val s = StubState.load()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        http.createContext("/", Router(s))
        http.executor = pool
        http.start()
        server = http
        executor = pool
        state = s
        return http.address.port
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
        state = null
    }

    /** The login code last sent to [msisdn] and not yet used (what the SMS would carry). */
    fun codeFor(msisdn: String): String? = state?.let { synchronized(it) { it.codeFor(msisdn) } }
}

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: System.getenv("STUB_PORT")?.toIntOrNull() ?: 8765
    val bound = StubServer.start(port)
    println("stub server listening on http://127.0.0.1:$bound/api/")
}
