package com.brivatec.snowball.stubs.server

// Stands in for the app's REST server (the endpoints of net/NetApi and coachnet/NetApi) and for
// the cloud store utils.CosUtils uploads to. It listens on loopback, keeps every state in memory
// and answers in the envelope the app reads ({code, message, data}; 200 is success). The shape of
// each answer is taken from the app's own result class for the path (found by reflection on the
// NetApi interfaces), so field names and types are the app's. Reference data that no request
// creates comes from stubs/server-data.json. SMS codes are written to the log, not sent.

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

typealias Rec = MutableMap<String, Any?>

/** [extra]: fields a result class reads beside "data" (at the top of the answer). */
class Reply(val code: Int, val message: String, val data: Any? = null, val extra: Map<String, Any?> = emptyMap())

class Req(
    val path: String,
    val method: String,
    val params: Map<String, String>,
    val files: Map<String, ByteArray>,
    val body: ByteArray,
    val uid: String?
) {
    fun p(key: String): String = params[key] ?: ""
    fun has(key: String) = !params[key].isNullOrEmpty()
    fun int(key: String, def: Int = 0) = params[key]?.toDoubleOrNull()?.toInt() ?: def
    fun dbl(key: String, def: Double = 0.0) = params[key]?.toDoubleOrNull() ?: def
}

/** Midnight of the day of [t], [days] days on, in the phone's time zone (whose days the app names). */
fun midnight(t: Long, days: Int = 0): Long = Calendar.getInstance().run {
    timeInMillis = t; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0); add(Calendar.DATE, days); timeInMillis
}

class RestServer(dataFile: File = File(System.getProperty("snowball.server.data", "stubs/server-data.json"))) {

    val gson = Gson()
    val ref: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    /** Everything the server did that a person would see: SMS codes, pushes, payments. Copy-on-write, so a
     *  test may iterate it while the server thread adds to it. */
    val log: MutableList<String> = CopyOnWriteArrayList()
    private var http: HttpServer? = null
    private val ids = AtomicInteger(1000)
    fun newId(): Int = ids.incrementAndGet()

    // ---- state ----
    val users = LinkedHashMap<String, Rec>()          // accountId -> user (UserEntity fields)
    val tokens = HashMap<String, String>()            // token -> accountId
    val smsSessions = LinkedHashMap<String, Pair<String, String>>() // sessionId -> (phone, code)
    val follows = LinkedHashSet<Pair<String, String>>()       // (fan, followed)
    val blacks = LinkedHashSet<Pair<String, String>>()        // (owner, blocked)
    val remarks = HashMap<Pair<String, String>, String>()
    val feeds = LinkedHashMap<String, Rec>()
    val replies = ArrayList<Rec>()
    val feedLauds = LinkedHashSet<Pair<String, String>>()     // (feedId, accountId)
    val replyLauds = LinkedHashSet<Pair<String, String>>()    // (replyId, accountId): likes of comments
    val groups = LinkedHashMap<String, Rec>()
    val groupMembers = HashMap<String, MutableList<String>>()
    val clubs = LinkedHashMap<String, Rec>()
    val clubMembers = HashMap<String, LinkedHashMap<String, Long>>() // clubId -> accountId -> join time
    val clubApplies = HashMap<String, LinkedHashMap<String, Long>>()
    val orders = LinkedHashMap<String, Rec>()
    val coupons = ArrayList<Rec>()
    val tracks = ArrayList<Rec>()
    val files = HashMap<String, ByteArray>()          // stored uploads, key -> bytes
    val sos = LinkedHashMap<String, Rec>()
    val messages = ArrayList<Rec>()                   // kind, to, from, content, ...
    val generic = HashMap<String, MutableList<Rec>>() // long tail: controller -> records

    private val routes = HashMap<String, (Req) -> Reply>()
    private val open = setOf(
        "userCenter/login", "userCenter/register", "userCenter/registerThird", "code/sendCode",
        "userCenter/getUuid", "userCenter/modifyPwd", "userCenter/fixedLabel", "tools/checkVersion"
    )

    init {
        accountRoutes()
        feedRoutes()
        groupRoutes()
        clubRoutes()
        orderRoutes()
        trackRoutes()
        sosRoutes()
        quickRoutes()
        equipRoutes()
        trainRoutes()
        matchRoutes()
        lotteryRoutes()
        coachRoutes()
        bargainRoutes()
        videoRoutes()
        coachBookingRoutes()
        photoRoutes()
        searchRoutes()
        // the data file's accounts (one per coach, under its coachId) are there from the start
        refList("users").forEach { users[it["accountId"].toString()] = it }
    }

    fun route(vararg paths: String, handler: (Req) -> Reply) = paths.forEach { routes[it] = handler }

    /** Runs [before] on each request of [path], then its route (or the long tail). */
    fun wrap(path: String, before: (Req) -> Unit) {
        val inner = routes[path]
        routes[path] = { r -> before(r); inner?.invoke(r) ?: genericReply(r) }
    }

    val baseUrl: String get() = "http://127.0.0.1:${http!!.address.port}/"

    fun start(port: Int = 0): RestServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50)
        server.createContext("/") { ex -> serve(ex) }
        server.executor = Executors.newCachedThreadPool()
        server.start()
        http = server
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    /** The SMS code last sent to a phone (tests type it in as a user would read it). */
    fun smsCode(phone: String): String? = synchronized(this) { smsSessions.values.lastOrNull { it.first == phone }?.second }

    /** Marks an order paid, as the payment provider's callback would. */
    fun markPaid(orderId: String) = synchronized(this) {
        orders[orderId]?.let {
            it["orderStats"] = 2; it["state"] = 1; log.add("paid order $orderId")
            if (it["orderType"] == 9) it["endTime"] = System.currentTimeMillis() // a bargain order was held until the bargain's end; paid, it ends now
            if (it["orderType"] == 1) groups[it["groupId"]?.toString()]?.let { g -> joined(g, it["accountId"].toString()) }
        }
    }

    fun fileUrl(key: String) = baseUrl + "files/" + key

    // ---- HTTP plumbing ----

    private fun serve(ex: HttpExchange) {
        try {
            var path = ex.requestURI.rawPath.trimStart('/')
            // the hosts' path prefix, if a setting keeps it ("coach/" is also a controller of the API: coach/getCoachList)
            if (path.startsWith("service-api/")) path = path.removePrefix("service-api/")
            if (path.startsWith("coach/") && routes[path] == null && apiTypes[path] == null) path = path.removePrefix("coach/")
            val body = ex.requestBody.readBytes()
            if (path.startsWith("files/")) return serveFile(ex, path.removePrefix("files/"), body)
            val params = LinkedHashMap<String, String>()
            parseForm(ex.requestURI.rawQuery, params)
            val upload = HashMap<String, ByteArray>()
            val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
            if (type.startsWith("multipart/")) parseMultipart(body, type.substringAfter("boundary=").trim('"'), params, upload)
            else if (type.startsWith("application/x-www-form-urlencoded")) parseForm(String(body), params)
            val token = ex.requestHeaders.getFirst("token") ?: ""
            val reply = synchronized(this) {
                val uid = tokens[token]
                if (uid == null && path !in open) Reply(401, "登录已过期，请重新登录")
                else {
                    val req = Req(path, ex.requestMethod, params, upload, body, uid)
                    val handler = routes[path]
                    if (handler != null) handler(req) else genericReply(req)
                }
            }
            val json = envelope(path, reply).toString().toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json;charset=utf-8")
            ex.sendResponseHeaders(200, json.size.toLong())
            ex.responseBody.use { it.write(json) }
        } catch (e: Exception) {
            e.printStackTrace()
            val msg = "{\"code\":500,\"message\":\"${e.javaClass.simpleName}\"}".toByteArray()
            ex.sendResponseHeaders(200, msg.size.toLong())
            ex.responseBody.use { it.write(msg) }
        }
    }

    /** PUT/POST stores a file under its key; GET returns it (the cloud store CosUtils uses). */
    private fun serveFile(ex: HttpExchange, key: String, body: ByteArray) {
        if (ex.requestMethod == "GET") {
            val bytes = synchronized(this) { files[key] }
            if (bytes == null) {
                ex.sendResponseHeaders(404, -1); ex.close(); return
            }
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
            return
        }
        synchronized(this) { files[key] = body }
        val json = JsonObject().apply {
            addProperty("code", 200); addProperty("message", "ok"); addProperty("data", fileUrl(key))
        }.toString().toByteArray()
        ex.sendResponseHeaders(200, json.size.toLong())
        ex.responseBody.use { it.write(json) }
    }

    private fun parseForm(raw: String?, into: MutableMap<String, String>) {
        if (raw.isNullOrEmpty()) return
        raw.split('&').filter { it.isNotEmpty() }.forEach {
            val k = URLDecoder.decode(it.substringBefore('='), "UTF-8")
            into[k] = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
    }

    private fun parseMultipart(body: ByteArray, boundary: String, params: MutableMap<String, String>, upload: MutableMap<String, ByteArray>) {
        val text = String(body, Charsets.ISO_8859_1)
        text.split("--$boundary").forEach { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            if (head.isEmpty()) return@forEach
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@forEach
            val filename = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (filename != null) upload[name] = content.toByteArray(Charsets.ISO_8859_1)
            else params[name] = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        }
    }

    // ---- answers shaped by the app's result classes ----

    private fun envelope(path: String, reply: Reply): JsonObject {
        val out = JsonObject()
        out.addProperty("code", reply.code)
        out.addProperty("message", reply.message)
        reply.extra.forEach { (k, v) -> out.add(k, gson.toJsonTree(v)) }
        if (reply.data != null) {
            val type = dataType(path, reply.data)
            out.add("data", if (type != null) shape(reply.data, type, 0) else gson.toJsonTree(reply.data))
        }
        return out
    }

    private val apiTypes: Map<String, List<Type>> by lazy {
        val map = HashMap<String, MutableList<Type>>()
        listOf("com.brivatec.snowball.net.NetApi", "com.brivatec.snowball.coachnet.NetApi").forEach { name ->
            val api = try { Class.forName(name) } catch (e: Throwable) { return@forEach }
            api.methods.forEach { m ->
                val value = m.annotations.mapNotNull { a ->
                    try { a.annotationClass.java.getMethod("value").invoke(a) as? String } catch (e: Exception) { null }
                }.firstOrNull() ?: return@forEach
                val t = m.genericReturnType as? ParameterizedType ?: return@forEach
                map.getOrPut(value) { ArrayList() }.add(t.actualTypeArguments[0])
            }
        }
        map
    }

    /** The type of the "data" field of the result class for this path that fits the answer. */
    private fun dataType(path: String, data: Any): Type? {
        val candidates = apiTypes[path]?.mapNotNull { rt ->
            (rt as? Class<*>)?.let { fieldOf(it, "data")?.genericType }
        } ?: return null
        val wantList = data is List<*>
        // Of the classes that fit, the one naming most of the answer's keys (two classes can share a path).
        return candidates.filter { isList(it) == wantList && (wantList || data !is Map<*, *> || !isScalar(it)) }
            .maxByOrNull { t -> raw(t)?.let { c -> (data as? Map<*, *>)?.keys?.count { fieldOf(c, it.toString()) != null } } ?: 0 }
            ?: candidates.firstOrNull()
    }

    fun resultHasData(path: String): Boolean? {
        val rts = apiTypes[path] ?: return null
        return rts.any { rt -> (rt as? Class<*>)?.let { fieldOf(it, "data") } != null }
    }

    fun listResult(path: String): Boolean = apiTypes[path]?.any { rt ->
        (rt as? Class<*>)?.let { fieldOf(it, "data")?.genericType }?.let { isList(it) } == true
    } == true

    private fun fieldOf(c: Class<*>, name: String): Field? =
        generateSequence(c) { it.superclass }.flatMap { it.declaredFields.asSequence() }.firstOrNull { it.name == name }

    private fun raw(t: Type): Class<*>? = when (t) {
        is Class<*> -> t
        is ParameterizedType -> t.rawType as? Class<*>
        is java.lang.reflect.WildcardType -> raw(t.upperBounds[0])
        else -> null
    }

    private fun isList(t: Type) = raw(t)?.let { Collection::class.java.isAssignableFrom(it) } == true

    private fun isScalar(t: Type): Boolean {
        val c = raw(t) ?: return true
        return c.isPrimitive || c == String::class.java || Number::class.java.isAssignableFrom(c) ||
            c == java.lang.Boolean::class.java || c == Any::class.java
    }

    /** Converts a value built from state into JSON that the app's class [type] reads. */
    private fun shape(value: Any?, type: Type, depth: Int): JsonElement {
        if (value == null || depth > 8) return com.google.gson.JsonNull.INSTANCE
        val c = raw(type) ?: return gson.toJsonTree(value)
        if (isList(type)) {
            val el = (type as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java
            val arr = com.google.gson.JsonArray()
            (value as? Iterable<*>)?.forEach { arr.add(shape(it, el, depth + 1)) }
            return arr
        }
        if (Map::class.java.isAssignableFrom(c) || c == Any::class.java || c.isInterface) return gson.toJsonTree(value)
        if (isScalar(type)) return scalar(value, c) ?: com.google.gson.JsonNull.INSTANCE
        val map = value as? Map<*, *> ?: return gson.toJsonTree(value)
        val obj = JsonObject()
        generateSequence(c) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
            .forEach { f ->
                if (map.containsKey(f.name)) {
                    val v = shape(map[f.name], f.genericType, depth + 1)
                    if (!v.isJsonNull) obj.add(f.name, v)
                }
            }
        return obj
    }

    private fun scalar(v: Any, c: Class<*>): JsonElement? {
        val s = v.toString()
        return when {
            c == String::class.java -> com.google.gson.JsonPrimitive(if (v is Double && v == Math.floor(v) && !s.contains('E')) v.toLong().toString() else s)
            c == Int::class.javaPrimitiveType || c == Integer::class.java || c == Long::class.javaPrimitiveType ||
                c == java.lang.Long::class.java || c == Short::class.java ->
                s.toDoubleOrNull()?.let { com.google.gson.JsonPrimitive(it.toLong()) }
            c == Double::class.javaPrimitiveType || c == java.lang.Double::class.java || c == Float::class.javaPrimitiveType ||
                c == java.lang.Float::class.java -> s.toDoubleOrNull()?.let { com.google.gson.JsonPrimitive(it) }
            c == Boolean::class.javaPrimitiveType || c == java.lang.Boolean::class.java ->
                com.google.gson.JsonPrimitive(s == "true" || s == "1")
            else -> gson.toJsonTree(v)
        }
    }

    // ---- the long tail: a store per controller, keyed by the request's own fields ----

    private val writeWords = Regex("(?i)(add|create|save|set|edit|update|del|remove|cancel|eliminate|destroy|" +
        "leave|exit|join|apply|ask|sign|clock|publish|reply|laud|fabulous|comment|collect|upload|report|" +
        "toexamine|send|change|transfer|custom|refresh|answer|pay|buy|trading|commit|verify|auth|invite|takePart|help|relation|play)")
    private val pagingKeys = setOf("page", "pageSize", "size", "pageNum", "token", "longitude", "latitude", "userLng", "userLat")

    fun genericReply(r: Req): Reply {
        val ctrl = r.path.substringBefore('/')
        val action = r.path.substringAfterLast('/')
        val store = generic.getOrPut(ctrl) { ArrayList() }
        val hasData = resultHasData(r.path)
        val keys = r.params.filterKeys { it !in pagingKeys }
        if (hasData == false || (writeWords.containsMatchIn(action) && !action.startsWith("get") && !action.startsWith("find"))) {
            val idKey = keys.keys.firstOrNull { k -> k.endsWith("Id") && store.any { it[k] == keys[k] } }
            if (Regex("(?i)(del|remove|cancel|eliminate|destroy|leave|exit)").containsMatchIn(action)) {
                val n = store.size
                if (idKey != null) store.removeAll { it[idKey] == keys[idKey] }
                return Reply(if (store.size < n || idKey == null) 200 else 400, if (store.size < n) "已删除" else "成功")
            }
            val rec: Rec = if (idKey != null) store.first { it[idKey] == keys[idKey] } else LinkedHashMap<String, Any?>().also {
                it["id"] = newId(); it["createTime"] = System.currentTimeMillis(); it["accountId"] = r.uid; store.add(it)
            }
            rec.putAll(keys)
            rec["updateTime"] = System.currentTimeMillis()
            return Reply(200, "成功", if (listResult(r.path)) store.toList() else rec)
        }
        val matches = store.filter { rec -> keys.all { (k, v) -> !rec.containsKey(k) || rec[k].toString() == v } }
        return if (listResult(r.path)) Reply(200, "成功", page(matches, r))
        else Reply(200, "成功", matches.lastOrNull() ?: LinkedHashMap<String, Any?>(keys).also { it["count"] = 0 })
    }

    /** The app counts pages from 0 (its list controllers and paging sources start there). */
    fun <T> page(list: List<T>, r: Req, first: Int = 0): List<T> {
        val size = r.int("pageSize", r.int("size", 20)).coerceAtLeast(1)
        val p = r.int("page", r.int("pageNum", first)) - first
        return list.drop((p.coerceAtLeast(0)) * size).take(size)
    }

    // ---- reference data ----
    @Suppress("UNCHECKED_CAST")
    fun refList(name: String): List<Rec> = ref.getAsJsonArray(name)?.map { whole(gson.fromJson(it, LinkedHashMap::class.java)) as Rec } ?: emptyList()

    /** Whole numbers of the data file stay whole (Gson reads every number as a Double). */
    private fun whole(v: Any?): Any? = when (v) {
        is Double -> if (v == Math.floor(v) && Math.abs(v) < 1e15) v.toLong() else v
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> v.forEach { (k, x) -> m[k.toString()] = whole(x) } }
        is List<*> -> v.map { whole(it) }
        else -> v
    }

    fun site(id: String?): Rec? = refList("sites").firstOrNull { it["siteId"].toString().toDouble().toInt().toString() == id }

    fun notify(to: String, kind: String, from: String?, content: String, extra: Map<String, Any?> = emptyMap()) {
        if (to == from) return
        val m: Rec = LinkedHashMap(extra)
        m["msgId"] = newId(); m["kind"] = kind; m["to"] = to; m["from"] = from; m["content"] = content
        m["createTime"] = System.currentTimeMillis(); m["readFlag"] = 0
        messages.add(m)
        log.add("push to $to [$kind]: $content")
    }
}
