// Stand-in for the app's server (meditation-app API): its in-memory state, seeded from stubs/server/seed.json.
package stubserver

import com.google.gson.Gson
import java.io.File
import java.security.SecureRandom
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

// ---- Seed file shapes (every parameter has a default, so Gson runs the no-arg constructor) ----
class SeedSettings(val otp_length: Int = 5, val otp_ttl_seconds: Long = 300, val meditations_page_size: Int = 10,
                   val feed_items_limit: Int = 6, val journal_max_title_length: Int = 300,
                   val journal_max_body_length: Int = 10000, val sound_seconds: Int = 4)
class SeedUser(val msisdn: String = "", val token: String? = null, val first_name: String = "", val last_name: String = "",
               val premium_days: Long? = null, val courses: List<String> = emptyList(), val liked_courses: List<String> = emptyList())
class SeedTag(val slug: String = "", val title: String = "")
class SeedCategory(val id: Int = 0, val slug: String = "", val title: String = "", val brief: String = "",
                   val color: String = "#888888", val created: String = "")
class SeedMeditation(val id: Int = 0, val token: String = "", val title: String = "", val lead: String = "",
                     val content: String? = null, val categories: List<String> = emptyList(), val tags: List<String> = emptyList(),
                     val free: Boolean = false, val duration: Int = 0, val created: String = "", val tone: Int = 440)
class SeedBanner(val title: String = "", val brief: String = "", val action_type: String = "1", val action_url: String = "",
                 val color: String = "#888888", val tags: List<String> = emptyList())
class SeedFeed(val id: Int = 0, val type: Int = 0, val title: String = "", val banners: List<SeedBanner> = emptyList(),
               val categories: List<String> = emptyList(), val select: String = "newest")
class SeedCourseMedia(val token: String = "", val title: String = "", val note: String = "", val duration: Int = 0, val tone: Int = 440)
class SeedCourse(val id: Int = 0, val token: String = "", val title: String = "", val slug: String = "", val lead: String = "",
                 val content: String = "", val price: Long = 0, val bazaar_sku: String? = null, val likes: Int = 0,
                 val color: String = "#888888", val created: String = "", val media: List<SeedCourseMedia> = emptyList())
class SeedPackage(val token: String = "", val bazaar_sku: String = "", val title: String = "", val description: String = "",
                  val price: Long = 0, val discount_percent: String = "", val days: Long = 0, val is_offer: Int = 0)
class SeedSoundtrack(val token: String = "", val title: String = "", val lead: String = "", val file: String = "",
                     val volume: Int = 30, val sound: String = "tone", val tone: Int = 440)
class SeedMood(val value: Int = 0, val label: String = "")
class SeedJournal(val msisdn: String = "", val client_id: String? = null, val days_ago: Long = 0, val title: String = "",
                  val body: String = "", val mood: Int? = null, val meditation_token: String? = null)
class SeedBooked(val days_from_today: Long = 0, val slot_id: Int = 0, val msisdn: String = "")
class SeedTalk(val price: Long = 0, val days_ahead: Long = 30, val closed_weekdays: List<String> = emptyList(),
               val times: List<List<String>> = emptyList(), val booked: List<SeedBooked> = emptyList())
class SeedPrice(val id: Int = 0, val title: String = "", val price: Long = 0)
class Seed(val settings: SeedSettings = SeedSettings(), val users: List<SeedUser> = emptyList(), val tags: List<SeedTag> = emptyList(),
           val categories: List<SeedCategory> = emptyList(), val meditations: List<SeedMeditation> = emptyList(),
           val feeds: List<SeedFeed> = emptyList(), val courses: List<SeedCourse> = emptyList(),
           val packages: List<SeedPackage> = emptyList(), val soundtracks: List<SeedSoundtrack> = emptyList(),
           val moods: List<SeedMood> = emptyList(), val journal: List<SeedJournal> = emptyList(),
           val talk: SeedTalk = SeedTalk(), val order_prices: List<SeedPrice> = emptyList())

// ---- Mutable state ----
class User(val msisdn: String, var firstName: String, var lastName: String, var premiumExpire: LocalDate?) {
    val tokens = mutableSetOf<String>()
    val owned = mutableSetOf<String>()
    val liked = mutableSetOf<String>()
}
class Otp(val code: String, val expiresAt: Long, var token: String? = null)
class Entry(val id: Int, val token: String, val owner: String, var clientId: String?, var date: LocalDate, var title: String,
            var body: String, var mood: Int?, var meditationToken: String?, val created: LocalDateTime, var updated: LocalDateTime)
class Purchase(val msisdn: String, val item: String)
class Order(val id: Int, val msisdn: String, val price: SeedPrice, val fields: Map<String, String>, val at: LocalDateTime)
class Slot(val id: Int, val start: String, val end: String)
/** What a /media/<token>.wav URL plays and who may fetch it: "public", "premium" or "course:<token>". */
class Sound(val kind: String, val tone: Int, val access: String)
/** A plain image: colour as 0xRRGGBB and size. */
class Picture(val rgb: Int, val width: Int, val height: Int)

class StubState(val seed: Seed) {
    val settings = seed.settings
    val tags = seed.tags
    val categories = seed.categories
    val meditations = seed.meditations.sortedByDescending { it.created }
    val courses = seed.courses
    val packages = seed.packages
    val soundtracks = seed.soundtracks
    val users = LinkedHashMap<String, User>()
    private val tokens = HashMap<String, User>()
    private val otps = HashMap<String, Otp>()
    val journal = ArrayList<Entry>()
    val purchases = HashMap<String, Purchase>()
    val bookings = HashMap<Pair<LocalDate, Int>, String>()
    val orders = ArrayList<Order>()
    val sounds = HashMap<String, Sound>()
    val pictures = HashMap<String, Picture>()
    private val random = SecureRandom()
    private var nextEntryId = 1

    init {
        val today = LocalDate.now()
        for (c in categories) {
            pictures["category-${c.slug}-icon"] = Picture(rgb(c.color), 96, 96)
            pictures["category-${c.slug}-banner"] = Picture(rgb(c.color), 640, 360)
        }
        for (m in meditations) {
            require(m.categories.isNotEmpty() && m.categories.all { s -> categories.any { it.slug == s } }) { "seed: meditation ${m.token} has an unknown category" }
            sounds[mediaToken(m)] = Sound("tone", m.tone, if (m.free) "public" else "premium")
        }
        for (c in courses) {
            pictures["${c.token}-banner"] = Picture(rgb(c.color), 640, 360)
            for (cm in c.media) sounds[cm.token] = Sound("tone", cm.tone, "course:${c.token}")
        }
        for (s in soundtracks) sounds[s.token] = Sound(s.sound, s.tone, "public")
        for (f in seed.feeds) f.banners.forEachIndexed { i, b ->
            pictures["feed-${f.id}-${i + 1}"] = Picture(rgb(b.color), 720, 320)
            require(when (b.action_type) { "1" -> meditation(b.action_url) != null; "2" -> course(b.action_url) != null; else -> true }) { "seed: banner target ${b.action_url} is unknown" }
        }
        for (su in seed.users) {
            val u = User(su.msisdn, su.first_name, su.last_name, su.premium_days?.let { today.plusDays(it) })
            require(su.courses.all { course(it) != null } && su.liked_courses.all { course(it) != null }) { "seed: user ${su.msisdn} names an unknown course" }
            u.owned += su.courses
            u.liked += su.liked_courses
            users[u.msisdn] = u
            su.token?.let { u.tokens += it; tokens[it] = u }
        }
        for (j in seed.journal) {
            val at = today.minusDays(j.days_ago).atStartOfDay()
            journal += Entry(nextEntryId, "jr-${nextEntryId}", j.msisdn, j.client_id, at.toLocalDate(), j.title, j.body, j.mood,
                j.meditation_token, at, at)
            nextEntryId++
        }
        for (b in seed.talk.booked) {
            // the first open day at least days_from_today ahead
            var day = today.plusDays(b.days_from_today)
            while (slotsOf(day).isEmpty()) day = day.plusDays(1)
            bookings[day to b.slot_id] = b.msisdn
        }
    }

    // ---- Users, codes and tokens ----
    fun userByToken(token: String?): User? = token?.let { tokens[it] }

    /** Issues (or re-sends, while still valid) the login code for a number, printing it as the SMS gateway would. */
    fun sendCode(msisdn: String): Otp {
        val now = Instant.now().toEpochMilli()
        val current = otps[msisdn]
        val otp = if (current != null && current.token == null && current.expiresAt > now) current
        else Otp((1..settings.otp_length).joinToString("") { random.nextInt(10).toString() }, now + settings.otp_ttl_seconds * 1000)
        otps[msisdn] = otp
        println("SMS to $msisdn: code ${otp.code}")
        return otp
    }

    fun codeFor(msisdn: String): String? = otps[msisdn]?.takeIf { it.token == null }?.code

    /** Returns the error code, or null and the token when the code is right. A repeat of a used code returns the same token. */
    fun verify(msisdn: String, code: String): Pair<String?, String?> {
        val otp = otps[msisdn] ?: return "OTP_INVALID" to null
        if (otp.code != code) return "OTP_INVALID" to null
        if (otp.expiresAt < Instant.now().toEpochMilli()) return "OTP_EXPIRED" to null
        otp.token?.let { return null to it }
        val user = users.getOrPut(msisdn) { User(msisdn, "", "", null) }
        val token = "tok-" + (1..32).joinToString("") { "0123456789abcdef"[random.nextInt(16)].toString() }
        user.tokens += token
        tokens[token] = user
        otp.token = token
        return null to token
    }

    fun logout(token: String) {
        tokens.remove(token)?.tokens?.remove(token)
    }

    fun diffDays(u: User): Long = u.premiumExpire?.let { ChronoUnit.DAYS.between(LocalDate.now(), it) } ?: 0
    fun isPremium(u: User?): Boolean = u != null && diffDays(u) > 0

    fun extendPremium(u: User, days: Long) {
        val today = LocalDate.now()
        val from = u.premiumExpire?.takeIf { it.isAfter(today) } ?: today
        u.premiumExpire = from.plusDays(days)
    }

    // ---- Content look-ups ----
    fun category(slug: String?): SeedCategory? = categories.firstOrNull { it.slug == slug }
    fun meditation(token: String?): SeedMeditation? = meditations.firstOrNull { it.token == token }
    fun course(token: String?): SeedCourse? = courses.firstOrNull { it.token == token }
    fun mediaToken(m: SeedMeditation) = "audio-" + m.token.removePrefix("med-")
    fun granted(c: SeedCourse, u: User?): Boolean = c.price == 0L || (u != null && c.token in u.owned)
    fun likesCount(c: SeedCourse): Int = c.likes + users.values.count { c.token in it.liked }
    fun canHear(s: Sound, u: User?): Boolean = when {
        s.access == "public" -> true
        s.access == "premium" -> isPremium(u)
        else -> course(s.access.removePrefix("course:"))?.let { granted(it, u) } ?: false
    }
    fun soundBytes(): Int = 44 + settings.sound_seconds * 8000 * 2

    // ---- Journal ----
    fun newEntry(owner: String, clientId: String?, date: LocalDate): Entry {
        val now = LocalDateTime.now()
        val e = Entry(nextEntryId, "jr-$nextEntryId", owner, clientId, date, "", "", null, null, now, now)
        nextEntryId++
        journal += e
        return e
    }

    // ---- Talk slots ----
    fun slotsOf(date: LocalDate): List<Slot> =
        if (date.dayOfWeek in seed.talk.closed_weekdays.map { DayOfWeek.valueOf(it) }) emptyList()
        else seed.talk.times.mapIndexed { i, t -> Slot(i + 1, t[0], t[1]) }

    fun slotStarted(date: LocalDate, s: Slot): Boolean =
        date.atTime(LocalTime.parse(s.start)).isBefore(LocalDateTime.now())

    companion object {
        fun load(): StubState {
            val file = File(System.getProperty("stub.seed") ?: "stubs/server/seed.json")
            require(file.isFile) { "seed file not found: ${file.absolutePath} (run from the repo root or set -Dstub.seed=...)" }
            return StubState(Gson().fromJson(file.readText(Charsets.UTF_8), Seed::class.java))
        }

        fun rgb(hex: String): Int = hex.removePrefix("#").toInt(16)
        fun parseDateTime(s: String): LocalDateTime = LocalDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))

        /** Gregorian to Jalali (solar hijri) date as (year, month, day). */
        fun toJalali(d: LocalDate): IntArray {
            val gdm = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
            val gy2 = if (d.monthValue > 2) d.year + 1 else d.year
            var days = 355666 + 365 * d.year + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + d.dayOfMonth + gdm[d.monthValue - 1]
            var jy = -1595 + 33 * (days / 12053)
            days %= 12053
            jy += 4 * (days / 1461)
            days %= 1461
            if (days > 365) {
                jy += (days - 1) / 365
                days = (days - 1) % 365
            }
            return if (days < 186) intArrayOf(jy, 1 + days / 31, 1 + days % 31)
            else intArrayOf(jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30)
        }

        /** Jalali date to Gregorian, or null when the Jalali date does not exist. */
        fun fromJalali(jy: Int, jm: Int, jd: Int): LocalDate? {
            if (jy < 1300 || jy > 1500 || jm !in 1..12 || jd !in 1..31) return null
            val newYear = (18..23).map { LocalDate.of(jy + 621, 3, it) }.first { toJalali(it).let { j -> j[0] == jy && j[1] == 1 && j[2] == 1 } }
            val g = newYear.plusDays(((if (jm < 7) (jm - 1) * 31 else 186 + (jm - 7) * 30) + jd - 1).toLong())
            val back = toJalali(g)
            return if (back[0] == jy && back[1] == jm && back[2] == jd) g else null
        }

        fun solar(d: LocalDate): String = toJalali(d).let { String.format(Locale.US, "%04d/%02d/%02d", it[0], it[1], it[2]) }
        fun solar(t: LocalDateTime): String = solar(t.toLocalDate()) + " " + t.format(DateTimeFormatter.ofPattern("HH:mm"))
    }
}
