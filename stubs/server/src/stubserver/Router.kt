// Stand-in for the app's server (meditation-app API): the HTTP handler, routing every /api/ path plus /media/ and /images/.
package stubserver

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import kotlin.math.PI
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

private class Reply(val status: Boolean, val data: Any?, val error: String?, val http: Int = 200)
private class Unauthorized : Exception()

/** One API request: merged params (query string, then form body), the query alone, the bearer token and the base URL. */
private class Call(val p: Map<String, String>, val query: Map<String, String>, val token: String?, val base: String) {
    var user: User? = null
    fun need(): User = user ?: throw Unauthorized()
    fun text(name: String): String = p[name]?.trim().orEmpty()
}

class Router(private val state: StubState) : HttpHandler {
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val files = HashMap<String, ByteArray>()
    private val phone = Regex("^09\\d{9}$")
    private val stamp = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    override fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            when {
                path.startsWith("/api/") -> api(ex, path.removePrefix("/api/").trim('/'))
                path.startsWith("/media/") && path.endsWith(".wav") -> media(ex, path.removePrefix("/media/").removeSuffix(".wav"))
                path.startsWith("/images/") && path.endsWith(".png") -> image(ex, path.removePrefix("/images/").removeSuffix(".png"))
                else -> send(ex, 404, "text/plain; charset=utf-8", "not found".toByteArray())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { sendJson(ex, Reply(false, null, "SERVER_INTERNAL_ERROR", 500)) }
        } finally {
            ex.close()
        }
    }

    // ---------------------------------------------------------------- transport
    private fun api(ex: HttpExchange, route: String) {
        if (ex.requestMethod != "POST" && ex.requestMethod != "GET") return sendJson(ex, Reply(false, null, "METHOD_NOT_ALLOWED", 405))
        val query = form(ex.requestURI.rawQuery)
        val call = Call(query + form(ex.requestBody.readBytes().toString(Charsets.UTF_8)), query, bearer(ex),
            "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${ex.localAddress.port}"))
        val reply = try {
            synchronized(state) {
                call.user = state.userByToken(call.token)
                route(route, call)
            }
        } catch (e: Unauthorized) {
            Reply(false, null, "UNAUTHENTICATED", 401)
        } catch (e: Exception) {
            e.printStackTrace()
            // login and verify report it as a business error, which the app compares; elsewhere it is a 500
            Reply(false, null, "SERVER_INTERNAL_ERROR", if (route == "login" || route == "verify") 200 else 500)
        }
        println("${ex.requestMethod} /api/$route -> ${reply.http} status=${reply.status}" + (reply.error?.let { " error=$it" } ?: ""))
        sendJson(ex, reply)
    }

    private fun form(s: String?): Map<String, String> =
        if (s.isNullOrEmpty()) emptyMap()
        else s.split('&').filter { it.isNotEmpty() }.associate {
            val kv = it.split('=', limit = 2)
            URLDecoder.decode(kv[0], Charsets.UTF_8) to URLDecoder.decode(kv.getOrElse(1) { "" }, Charsets.UTF_8)
        }

    private fun bearer(ex: HttpExchange): String? = ex.requestHeaders.getFirst("Authorization")?.trim()
        ?.let { Regex("^Bearer\\s+(\\S+)$", RegexOption.IGNORE_CASE).find(it)?.groupValues?.get(1) }

    private fun sendJson(ex: HttpExchange, r: Reply) {
        val body = gson.toJson(linkedMapOf("status" to r.status, "data" to r.data, "error" to r.error))
        send(ex, r.http, "application/json; charset=utf-8", body.toByteArray(Charsets.UTF_8))
    }

    private fun send(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        if (ex.requestMethod == "HEAD") {
            ex.responseHeaders.set("Content-Length", bytes.size.toString())
            ex.sendResponseHeaders(code, -1)
        } else {
            ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.write(bytes)
        }
    }

    private fun ok(data: Map<String, Any?>) = Reply(true, data, null)
    private fun fail(error: String, message: String? = null) = Reply(false, message?.let { mapOf("message" to it) }, error)

    // ---------------------------------------------------------------- routing
    private fun route(r: String, c: Call): Reply = when (r) {
        "login" -> login(c)
        "verify" -> verify(c)
        "account/logout" -> { c.need(); state.logout(c.token!!); ok(emptyMap()) }
        "profile/get" -> ok(mapOf("profile" to profile(c.need())))
        "profile/update" -> updateProfile(c)
        "meditations/list" -> meditationsPage(c)
        "meditations/list/all" -> inCategory(c) { cat, list -> ok(mapOf("allMeditations" to list.map { meditation(c, it, cat) })) }
        "meditation/single" -> meditationSingle(c)
        "main/feeds" -> feeds(c)
        "categories/list" -> ok(mapOf("categories" to state.categories.map { category(c, it) }))
        "categories/meditations" -> inCategory(c) { cat, list ->
            if (cat == null) fail("NOT_FOUND") else ok(mapOf("category" to category(c, cat, list)))
        }
        "tags/list" -> ok(mapOf("tags" to state.tags.map { mapOf("tag_title" to it.title, "tag_slug" to it.slug, "selected" to false) }))
        "courses/list" -> ok(mapOf("courses" to state.courses.map { course(c, it) }))
        "courses/search" -> ok(mapOf("courses" to state.courses.filter { matches(c.text("query"), it.title, it.lead, it.content) }.map { course(c, it) }))
        "course/single" -> courseSingle(c)
        "course/single/like", "course/single/dislike" -> likeCourse(c, r.endsWith("/like"))
        "user/courses/list" -> {
            val u = c.need()
            val q = c.text("search_query")
            ok(mapOf("courses" to state.courses.filter { it.token in u.owned && (q.isEmpty() || matches(q, it.title, it.lead, it.content)) }.map { course(c, it) }))
        }
        "meditations/search" -> ok(mapOf("allMeditations" to state.meditations.filter { m ->
            matches(c.text("query"), m.title, m.lead, m.content.orEmpty(), *(m.categories.mapNotNull { state.category(it)?.title } +
                m.tags.mapNotNull { t -> state.tags.firstOrNull { it.slug == t }?.title }).toTypedArray())
        }.map { meditation(c, it) }))
        "soundtracks/list" -> ok(mapOf("soundtracks" to state.soundtracks.map { soundtrack(c, it) }))
        "soundtracks/single" -> state.soundtracks.firstOrNull { it.token == c.text("soundtrack_token") }
            ?.let { ok(mapOf("soundtracks" to listOf(soundtrack(c, it)))) } ?: fail("NOT_FOUND")
        "packages/list" -> ok(mapOf("packages" to state.packages.map { pkg(it) }))
        "packages/purchase" -> {
            c.need()
            val pkg = state.packages.firstOrNull { it.token == c.text("package_token") } ?: return fail("NOT_FOUND", "Unknown package")
            fail("GATEWAY_UNAVAILABLE", "Bank payment for ${pkg.title} is not available; please buy it through the app store")
        }
        "submit/bazaar/purchase/package" -> buyPackage(c)
        "submit/bazaar/purchase/course" -> buyCourse(c)
        "slots/available" -> slotsAvailable(c)
        "slots/book" -> bookSlot(c)
        "order/meditation/prices" -> ok(mapOf("prices" to state.seed.order_prices.map {
            mapOf("id" to it.id, "title" to it.title, "price" to it.price.toString(), "checked" to false)
        }))
        "order/meditation/file" -> orderMeditation(c)
        "journal/meta" -> {
            c.need()
            ok(mapOf("moods" to state.seed.moods.map { mapOf("value" to it.value, "label" to it.label) },
                "max_title_length" to state.settings.journal_max_title_length, "max_body_length" to state.settings.journal_max_body_length))
        }
        "journal/list" -> journalList(c)
        "journal/single" -> entryOf(c)?.let { ok(mapOf("entry" to entry(it))) } ?: fail("NOT_FOUND")
        "journal/save" -> journalSave(c)
        "journal/delete" -> entryOf(c)?.let { state.journal.remove(it); ok(mapOf("deleted" to true)) } ?: fail("NOT_FOUND")
        "journal/sync" -> ok(mapOf("entries" to entriesOf(c.need()).map { entry(it) }))
        "journal/stats" -> {
            val mine = entriesOf(c.need())
            val month = StubState.toJalali(LocalDate.now()).take(2)
            ok(mapOf("total_entries" to mine.size, "entries_this_month" to mine.count { StubState.toJalali(it.date).take(2) == month },
                "last_entry" to mine.firstOrNull()?.let { entry(it) }))
        }
        else -> Reply(false, null, "NOT_FOUND", 404)
    }

    // ---------------------------------------------------------------- account
    private fun login(c: Call): Reply {
        val msisdn = c.text("msisdn")
        if (!phone.matches(msisdn)) return fail("INVALID_PHONE_FORMAT")
        state.sendCode(msisdn)
        return ok(mapOf("msisdn" to msisdn))
    }

    private fun verify(c: Call): Reply {
        val msisdn = c.text("msisdn")
        if (!phone.matches(msisdn)) return fail("INVALID_PHONE_FORMAT")
        val code = ascii(c.text("code"))
        if (!Regex("^\\d{${state.settings.otp_length}}$").matches(code)) return fail("INVALID_CODE_FORMAT")
        val (error, token) = state.verify(msisdn, code)
        if (error != null) return fail(error)
        return ok(mapOf("token" to token, "profile" to profile(state.users.getValue(msisdn))))
    }

    private fun updateProfile(c: Call): Reply {
        val u = c.need()
        val first = c.text("first_name")
        if (first.isEmpty()) return fail("FIRST_NAME_REQUIRED", "Please enter your first name")
        u.firstName = first
        u.lastName = c.text("last_name")
        return ok(mapOf("profile" to profile(u)))
    }

    private fun profile(u: User) = linkedMapOf(
        "msisdn" to u.msisdn, "first_name" to u.firstName, "last_name" to u.lastName,
        "premium_expire_date" to u.premiumExpire?.toString(), "solar_premium_expire_date" to u.premiumExpire?.let { StubState.solar(it) },
        "is_vip" to state.isPremium(u), "diff_days" to state.diffDays(u).coerceAtLeast(0))

    // ---------------------------------------------------------------- content
    private fun inCategory(c: Call, then: (SeedCategory?, List<SeedMeditation>) -> Reply): Reply {
        val slug = c.text("category_slug").ifEmpty { "all" }
        val cat = if (slug == "all") null else state.category(slug) ?: return fail("NOT_FOUND")
        return then(cat, state.meditations.filter { cat == null || cat.slug in it.categories })
    }

    private fun meditationsPage(c: Call) = inCategory(c) { cat, list ->
        val size = state.settings.meditations_page_size
        val page = ((c.query["page"] ?: c.p["page"])?.trim()?.toIntOrNull() ?: 1).coerceAtLeast(1)
        ok(mapOf("meditations" to linkedMapOf(
            "current_page" to page, "last_page" to max(1, (list.size + size - 1) / size), "per_page" to size, "total" to list.size,
            "data" to list.drop((page - 1) * size).take(size).map { meditation(c, it, cat) })))
    }

    private fun meditationSingle(c: Call): Reply {
        val m = state.meditation(c.text("meditation_token")) ?: return fail("NOT_FOUND")
        // premium content reaches only premium users: others get it without media, so the player stays idle
        return ok(mapOf("meditation" to meditation(c, m, locked = !m.free && !state.isPremium(c.user)),
            "soundtracks" to state.soundtracks.map { soundtrack(c, it) }))
    }

    private fun feeds(c: Call): Reply {
        // "all" and unknown slugs mean everything
        val tag = c.text("tag_slug").takeIf { t -> state.tags.any { it.slug == t } }
        val pool = state.meditations.filter { tag == null || tag in it.tags }
        val limit = state.settings.feed_items_limit
        val feeds = state.seed.feeds.mapNotNull { f ->
            val head = linkedMapOf<String, Any?>("id" to f.id, "feed_type_id" to f.type, "title" to f.title, "subtitle" to null)
            when (f.type) {
                1 -> f.categories.mapNotNull { state.category(it) }
                    .mapNotNull { cat -> pool.filter { cat.slug in it.categories }.take(limit).takeIf { it.isNotEmpty() }?.let { category(c, cat, it) } }
                    .takeIf { it.isNotEmpty() }?.let { head + ("categories" to it) }
                2 -> pool.filter { when (f.select) { "free" -> it.free; "premium" -> !it.free; else -> true } }.take(limit)
                    .takeIf { it.isNotEmpty() }?.let { list -> head + ("meditations" to list.map { meditation(c, it) }) }
                3 -> f.banners.withIndex().filter { tag == null || tag in it.value.tags }.map { (i, b) -> banner(c, "feed-${f.id}-${i + 1}", b) }
                    .takeIf { it.isNotEmpty() }?.let { head + ("banners" to it) }
                else -> null
            }
        }
        return ok(mapOf("feeds" to feeds))
    }

    private fun courseSingle(c: Call): Reply {
        val co = state.course(c.text("course_token")) ?: return fail("NOT_FOUND")
        return ok(mapOf("course" to course(c, co), "liked" to (c.user?.liked?.contains(co.token) == true),
            "soundtracks" to state.soundtracks.map { soundtrack(c, it) }))
    }

    private fun likeCourse(c: Call, like: Boolean): Reply {
        val u = c.need()
        val co = state.course(c.text("course_token")) ?: return fail("NOT_FOUND")
        if (like) u.liked += co.token else u.liked -= co.token
        return ok(mapOf("course" to course(c, co), "liked" to like))
    }

    private fun matches(query: String, vararg fields: String): Boolean =
        query.isNotBlank() && fields.any { it.contains(query.trim(), ignoreCase = true) }

    // ---------------------------------------------------------------- purchases
    /** Records a store purchase token once; a repeat for the same user and item is accepted again, any other reuse is refused. */
    private fun claim(c: Call, u: User, item: String): Reply? {
        val token = c.text("purchase_token")
        if (token.isEmpty()) return fail("PURCHASE_TOKEN_REQUIRED", "The purchase token is missing")
        val prev = state.purchases[token]
        if (prev != null && (prev.msisdn != u.msisdn || prev.item != item)) return fail("PURCHASE_TOKEN_USED", "This purchase has already been used")
        return if (prev == null) { state.purchases[token] = Purchase(u.msisdn, item); null } else ok(emptyMap())
    }

    private fun buyPackage(c: Call): Reply {
        val u = c.need()
        val pkg = state.packages.firstOrNull { it.token == c.text("package_token") } ?: return fail("NOT_FOUND", "Unknown package")
        val claimed = claim(c, u, "package:${pkg.token}")
        if (claimed != null && !claimed.status) return claimed
        if (claimed == null) state.extendPremium(u, pkg.days)
        return ok(mapOf("message" to "${pkg.title}: premium until ${StubState.solar(u.premiumExpire!!)}", "profile" to profile(u)))
    }

    private fun buyCourse(c: Call): Reply {
        val u = c.need()
        val co = state.course(c.text("course_token")) ?: return fail("NOT_FOUND", "Unknown course")
        val claimed = claim(c, u, "course:${co.token}")
        if (claimed != null && !claimed.status) return claimed
        u.owned += co.token
        return ok(mapOf("message" to "${co.title} is yours", "course" to course(c, co)))
    }

    // ---------------------------------------------------------------- talk slots and orders
    private fun slotsAvailable(c: Call): Reply {
        val parts = ascii(c.text("solar_date")).split('-', '/').map { it.trim().toIntOrNull() }
        val date = if (parts.size == 3 && parts.all { it != null }) StubState.fromJalali(parts[0]!!, parts[1]!!, parts[2]!!) else null
        date ?: return fail("INVALID_DATE", "The chosen date is not valid")
        dateProblem(date)?.let { return it }
        val all = state.slotsOf(date)
        if (all.isEmpty()) return fail("DAY_CLOSED", "There are no sessions on ${day(date)}s")
        val free = all.filter { (date to it.id) !in state.bookings && !state.slotStarted(date, it) }
        if (free.isEmpty()) return fail("DAY_FULL", "All sessions on ${StubState.solar(date)} are taken")
        return ok(mapOf("date" to date.toString(), "slots" to free.map {
            mapOf("id" to it.id, "price" to money(state.seed.talk.price), "start_time" to it.start, "end_time" to it.end, "day_name" to day(date), "selected" to false)
        }))
    }

    private fun bookSlot(c: Call): Reply {
        val u = c.need()
        val date = runCatching { LocalDate.parse(c.text("date")) }.getOrNull() ?: return fail("INVALID_DATE", "The chosen date is not valid")
        dateProblem(date)?.let { return it }
        val slot = state.slotsOf(date).firstOrNull { it.id == c.text("slot_id").toIntOrNull() }
            ?: return fail("SLOT_NOT_FOUND", "That time is not offered on ${StubState.solar(date)}")
        if (state.slotStarted(date, slot)) return fail("SLOT_PASSED", "That time has already passed")
        val holder = state.bookings[date to slot.id]
        if (holder != null && holder != u.msisdn) return fail("SLOT_TAKEN", "This time is already taken, please choose another one")
        state.bookings[date to slot.id] = u.msisdn
        return ok(mapOf("message" to "Your talk on ${StubState.solar(date)} from ${slot.start} to ${slot.end} is booked",
            "booking" to mapOf("date" to date.toString(), "start_time" to slot.start, "end_time" to slot.end, "status" to "booked")))
    }

    private fun dateProblem(date: LocalDate): Reply? {
        val today = LocalDate.now()
        if (date.isBefore(today)) return fail("DAY_PASSED", "That day has already passed")
        if (date.isAfter(today.plusDays(state.seed.talk.days_ahead))) return fail("TOO_FAR_AHEAD", "Sessions can be booked up to ${state.seed.talk.days_ahead} days ahead")
        return null
    }

    private fun orderMeditation(c: Call): Reply {
        val u = c.need()
        val price = state.seed.order_prices.firstOrNull { it.id == c.text("price_id").toIntOrNull() }
            ?: return fail("INVALID_PRICE", "Please choose one of the prices")
        val order = Order(state.orders.size + 1, u.msisdn, price, c.p - "price_id", LocalDateTime.now())
        state.orders += order
        return ok(mapOf("message" to "Order ${order.id} for ${price.title} (${money(price.price)}) is received; we will be in touch"))
    }

    // ---------------------------------------------------------------- journal
    private fun entriesOf(u: User) = state.journal.filter { it.owner == u.msisdn }.sortedWith(compareByDescending<Entry> { it.date }.thenByDescending { it.created })

    private fun entryOf(c: Call): Entry? {
        val u = c.need()
        return state.journal.firstOrNull { it.owner == u.msisdn && it.token == c.text("journal_token") }
    }

    private fun journalList(c: Call): Reply {
        val q = c.text("query")
        val list = entriesOf(c.need()).filter { q.isEmpty() || matches(q, it.title, it.body) }
        val page = (c.text("page").toIntOrNull() ?: 1).coerceAtLeast(1)
        val per = (c.text("per_page").toIntOrNull() ?: 20).coerceIn(1, 100)
        return ok(mapOf("entries" to list.drop((page - 1) * per).take(per).map { entry(it) },
            "pagination" to linkedMapOf("current_page" to page, "last_page" to max(1, (list.size + per - 1) / per), "per_page" to per, "total" to list.size)))
    }

    private fun journalSave(c: Call): Reply {
        val u = c.need()
        val token = c.text("journal_token")
        val existing = if (token.isEmpty()) null else state.journal.firstOrNull { it.owner == u.msisdn && it.token == token } ?: return fail("NOT_FOUND")
        val body = c.text("body")
        val title = c.text("title")
        if (body.isEmpty()) return fail("BODY_REQUIRED")
        if (body.length > state.settings.journal_max_body_length) return fail("The note is longer than ${state.settings.journal_max_body_length} characters")
        if (title.length > state.settings.journal_max_title_length) return fail("The title is longer than ${state.settings.journal_max_title_length} characters")
        val date = runCatching { LocalDate.parse(c.text("entry_date")) }.getOrNull() ?: return fail("The entry date must look like 2025-03-25")
        val mood = c.text("mood").ifEmpty { null }?.let { m -> m.toIntOrNull()?.takeIf { v -> state.seed.moods.any { it.value == v } } ?: return fail("Unknown mood $m") }
        val meditation = c.text("meditation_token").ifEmpty { null }?.let { state.meditation(it) ?: return fail("INVALID_MEDITATION") }
        val clientId = c.text("client_id").ifEmpty { null }
        // a retried create (same client_id) updates the entry it already made
        val e = existing ?: clientId?.let { id -> state.journal.firstOrNull { it.owner == u.msisdn && it.clientId == id } }
        val created = e == null
        (e ?: state.newEntry(u.msisdn, clientId, date)).apply {
            this.date = date
            this.title = title
            this.body = body
            this.mood = mood
            this.meditationToken = meditation?.token
            updated = LocalDateTime.now()
            return ok(mapOf("entry" to entry(this), "created" to created))
        }
    }

    private fun entry(e: Entry) = linkedMapOf(
        "id" to e.id, "journal_token" to e.token, "client_id" to e.clientId, "entry_date" to e.date.toString(),
        "solar_entry_date" to StubState.solar(e.date), "title" to e.title, "body" to e.body, "mood" to e.mood,
        "meditation_token" to e.meditationToken, "meditation_title" to state.meditation(e.meditationToken)?.title,
        "created_at" to e.created.format(stamp), "updated_at" to e.updated.format(stamp),
        "solar_created" to StubState.solar(e.created), "solar_updated" to StubState.solar(e.updated))

    // ---------------------------------------------------------------- JSON views of content
    private fun picture(c: Call, name: String) = linkedMapOf("media_token" to name, "url" to "${c.base}/images/$name.png", "url_thumbnail" to "${c.base}/images/$name.png")

    private fun audio(c: Call, token: String, title: String, seconds: Int) = linkedMapOf<String, Any?>(
        "media_token" to token, "media_title" to title, "media_duration" to seconds.toString(), "media_size" to state.soundBytes().toString(),
        "media_type" to "audio/wav", "url" to "${c.base}/media/$token.wav", "download" to "${c.base}/media/$token.wav")

    private fun category(c: Call, cat: SeedCategory, meditations: List<SeedMeditation>? = null): Map<String, Any?> = linkedMapOf<String, Any?>(
        "id" to cat.id, "category_title" to cat.title, "category_slug" to cat.slug, "category_brief" to cat.brief,
        "solar_created" to StubState.solar(StubState.parseDateTime(cat.created)),
        "icon" to picture(c, "category-${cat.slug}-icon"), "banner" to picture(c, "category-${cat.slug}-banner"), "selected" to false
    ).apply { if (meditations != null) put("meditations", meditations.map { meditation(c, it, cat) }) }

    /** [first] is put first among the categories, as the app takes the card's brief and image from categories[0]. */
    private fun meditation(c: Call, m: SeedMeditation, first: SeedCategory? = null, locked: Boolean = false): Map<String, Any?> {
        val cats = m.categories.mapNotNull { state.category(it) }.sortedBy { if (it.slug == first?.slug) 0 else 1 }
        return linkedMapOf(
            "id" to m.id, "free" to (if (m.free) 1 else 0), "meditation_token" to m.token, "title" to m.title,
            "slug" to m.token.removePrefix("med-"), "lead" to m.lead, "content" to (m.content ?: m.lead),
            "solar_created" to StubState.solar(StubState.parseDateTime(m.created)),
            "media" to (if (locked) emptyList() else listOf(audio(c, state.mediaToken(m), m.title, m.duration))),
            "banner" to picture(c, "category-${cats[0].slug}-banner"), "categories" to cats.map { category(c, it) })
    }

    private fun course(c: Call, co: SeedCourse) = linkedMapOf(
        "id" to co.id, "likes_count" to state.likesCount(co), "course_token" to co.token, "title" to co.title, "slug" to co.slug,
        "lead" to co.lead, "content" to co.content, "bazaar_sku" to co.bazaar_sku, "price" to co.price.toString(),
        "solar_created" to StubState.solar(StubState.parseDateTime(co.created)),
        "media" to co.media.map { audio(c, it.token, it.title, it.duration) + ("pivot" to mapOf("additional_data" to it.note)) },
        "banner" to picture(c, "${co.token}-banner"), "granted" to state.granted(co, c.user))

    private fun soundtrack(c: Call, s: SeedSoundtrack) = linkedMapOf(
        "soundtrack_token" to s.token, "title" to s.title, "lead" to s.lead,
        "sound" to audio(c, s.token, s.file, state.settings.sound_seconds), "volume" to s.volume)

    private fun banner(c: Call, name: String, b: SeedBanner) = linkedMapOf(
        "title" to b.title, "brief" to b.brief, "banner_type" to 1, "action_type" to b.action_type, "action_url" to b.action_url,
        "media" to picture(c, name) + mapOf("media_title" to b.title, "media_type" to "image/png", "download" to "${c.base}/images/$name.png"))

    private fun pkg(p: SeedPackage) = linkedMapOf(
        "package_token" to p.token, "bazaar_sku" to p.bazaar_sku, "package_title" to p.title, "package_description" to p.description,
        "package_price" to p.price.toString(), "package_discount_percent" to p.discount_percent, "package_days" to p.days,
        "is_offer" to p.is_offer, "selected" to false)

    private fun money(v: Long) = String.format(Locale.US, "%,d", v)
    private fun day(d: LocalDate) = d.dayOfWeek.name.lowercase().replaceFirstChar { it.uppercase() }

    /** Persian and Arabic-Indic digits to ASCII (a device with a Persian locale may format numbers that way). */
    private fun ascii(s: String) = s.map { ch ->
        when (ch) { in '\u06F0'..'\u06F9' -> '0' + (ch - '\u06F0'); in '\u0660'..'\u0669' -> '0' + (ch - '\u0660'); else -> ch }
    }.joinToString("")

    // ---------------------------------------------------------------- media and images
    private fun media(ex: HttpExchange, token: String) {
        val sound: Sound?
        val allowed: Boolean
        val user: User?
        synchronized(state) {
            sound = state.sounds[token]
            user = state.userByToken(bearer(ex))
            allowed = sound != null && state.canHear(sound, user)
        }
        if (sound == null) return send(ex, 404, "text/plain; charset=utf-8", "no such media".toByteArray())
        if (!allowed) return send(ex, if (user == null) 401 else 403, "text/plain; charset=utf-8", "not allowed".toByteArray())
        val bytes = synchronized(files) { files.getOrPut("wav:$token") { wav(sound, token) } }
        ex.responseHeaders.set("Accept-Ranges", "bytes")
        val range = ex.requestHeaders.getFirst("Range")?.let { Regex("^bytes=(\\d*)-(\\d*)$").find(it.trim()) }
        if (range == null) return send(ex, 200, "audio/wav", bytes)
        val (a, b) = range.destructured
        val from = if (a.isEmpty()) max(0, bytes.size - (b.toIntOrNull() ?: 0)) else a.toInt()
        val to = if (a.isEmpty() || b.isEmpty()) bytes.size - 1 else min(b.toInt(), bytes.size - 1)
        if (from > to || from >= bytes.size) {
            ex.responseHeaders.set("Content-Range", "bytes */${bytes.size}")
            return send(ex, 416, "text/plain; charset=utf-8", ByteArray(0))
        }
        ex.responseHeaders.set("Content-Range", "bytes $from-$to/${bytes.size}")
        send(ex, 206, "audio/wav", bytes.copyOfRange(from, to + 1))
    }

    private fun image(ex: HttpExchange, name: String) {
        val pic = synchronized(state) { state.pictures[name] } ?: return send(ex, 404, "text/plain; charset=utf-8", "no such image".toByteArray())
        send(ex, 200, "image/png", synchronized(files) { files.getOrPut("png:$name") { png(pic) } })
    }

    /** 8 kHz mono 16-bit PCM WAV, a few seconds long, made from the sound's kind. */
    private fun wav(s: Sound, token: String): ByteArray {
        val rate = 8000
        val n = rate * state.settings.sound_seconds
        val rnd = java.util.Random(token.hashCode().toLong())
        val buf = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN)
        buf.put("RIFF".toByteArray()).putInt(36 + n * 2).put("WAVE".toByteArray()).put("fmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16).put("data".toByteArray()).putInt(n * 2)
        var low = 0.0
        val seconds = n.toDouble() / rate
        for (i in 0 until n) {
            val t = i.toDouble() / rate
            val v = when (s.kind) {
                "noise" -> { low += (rnd.nextGaussian() * 0.45 - low) * 0.35; low }
                "waves" -> { low += (rnd.nextGaussian() * 0.8 - low) * 0.08; low * (0.25 + 0.75 * sin(PI * t / 2.0).let { it * it }) }
                "crackle" -> (if (rnd.nextInt(500) == 0) rnd.nextDouble() * 1.6 - 0.8 else 0.0) + rnd.nextGaussian() * 0.02
                "chirp" -> (t % 0.6).let { p -> if (p < 0.12) 0.5 * sin(2 * PI * (s.tone * p + 4000 * p * p)) else 0.0 }
                else -> 0.4 * sin(2 * PI * s.tone * t) + 0.1 * sin(4 * PI * s.tone * t)
            }
            val fade = min(1.0, min(t, seconds - t) / 0.2)
            buf.putShort((v.coerceIn(-1.0, 1.0) * fade * 20000).toInt().toShort())
        }
        return buf.array()
    }

    /** A single-colour RGB PNG: signature, IHDR, one zlib IDAT, IEND. */
    private fun png(p: Picture): ByteArray {
        val row = ByteArray(1 + p.width * 3)
        for (x in 0 until p.width) {
            row[1 + 3 * x] = (p.rgb shr 16).toByte()
            row[2 + 3 * x] = (p.rgb shr 8).toByte()
            row[3 + 3 * x] = p.rgb.toByte()
        }
        val pixels = ByteArrayOutputStream()
        DeflaterOutputStream(pixels).use { z -> repeat(p.height) { z.write(row) } }
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, data: ByteArray) {
            val td = type.toByteArray() + data
            out.write(ByteBuffer.allocate(4).putInt(data.size).array())
            out.write(td)
            out.write(ByteBuffer.allocate(4).putInt(CRC32().apply { update(td) }.value.toInt()).array())
        }
        chunk("IHDR", ByteBuffer.allocate(13).putInt(p.width).putInt(p.height).put(8).put(2).put(0).put(0).put(0).array())
        chunk("IDAT", pixels.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }
}
