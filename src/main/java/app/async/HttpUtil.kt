/*
 * Blocking HTTP helpers that return text, post forms and save downloads to files. GET and POST
 * requests go through two OkHttp clients held in static fields, each built on its first use with
 * its own timeouts and reused by later calls. Downloads instead use a plain URLConnection:
 * openStream opens the connection and downloadFile copies its bytes to disk. Failures are printed
 * and reported as null or false rather than thrown, except where a null argument is forced with a
 * cast or !! before the try.
 */
package app.async

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.net.URL
import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

object HttpUtil {
    /**
     * Built by getText on first use with a 3 s connect timeout and 5 s read and write timeouts;
     * Java callers can also set this field directly.
     */
    @JvmField
    var getClient: OkHttpClient? = null
    /**
     * Built by postForm on first use with a 5 s connect timeout and 15 s read and write timeouts.
     */
    @JvmField
    var postClient: OkHttpClient? = null

    /**
     * Returns false if openStream gives null or if opening the file or copying throws; the data is
     * copied in 4 KB chunks.
     */
    @JvmStatic
    fun downloadFile(file: File, string: String?): Boolean {
        val stream = openStream(string) ?: return false

        var output: FileOutputStream? = null
        try {
            // Only a regular file is deleted; if the path is a directory, FileOutputStream throws
            // and the method returns false.
            if (file.isFile) { file.delete() }
            output = FileOutputStream(file)

            val buffer = ByteArray(1024 * 4)
            var read = stream.read(buffer)
            while (read != -1) {
                output.write(buffer, 0, read)
                read = stream.read(buffer)
            }

            output.close()
            // Cleared so the finally block does not close the same output a second time.
            output = null
            stream.close()
            return true
        }
        catch (e: Exception) { e.printStackTrace() }
        finally {
            try {
                if (output != null) { output.close() }
            }
            catch (e: IOException) { e.printStackTrace() }
            try { stream.close() }
            catch (e: IOException) { e.printStackTrace() }
        }
        return false
    }


    /**
     * Entries with null values are left out, so {"a":"1","b":null} sends only a=1. A null map or
     * URL throws before the try and reaches the caller.
     */
    @JvmStatic
    fun postForm(url: String?, data: HashMap<String?, String?>?): String? {
        val formBuilder = FormBody.Builder()
        for (key in data!!.keys) {
            if (data[key] != null) {
                formBuilder.add(key as String, data[key] as String)
            }
        }

        val reqBuilder = Request.Builder()
        reqBuilder.url(url as String)
        reqBuilder.method("POST", formBuilder.build())
        val request = reqBuilder.build()

        try {
            if (postClient == null) {
                val builder = OkHttpClient().newBuilder()
                val value = 5L
                val unit = TimeUnit.SECONDS
                builder.connectTimeout(value, unit)
                builder.writeTimeout(15L, unit)
                builder.readTimeout(15L, unit)
                postClient = builder.build()
            }
            val response = postClient!!.newCall(request).execute()
            // The body is returned for any HTTP status, so an error page comes back as text; only
            // exceptions such as timeouts give null.
            return response.body!!.string()
        }
        catch (e: Exception) { e.printStackTrace() }
        return null
    }


    /**
     * Decodes the whole stream as UTF-8 and always closes it. Read errors are not caught and reach
     * the caller.
     */
    @JvmStatic
    fun readStream(`is`: InputStream): String {
        try {
            val writer = StringWriter()
            val buffer = CharArray(1024)
            val reader: Reader = BufferedReader(InputStreamReader(`is`, "UTF-8"))
            var read = reader.read(buffer)
            while (read != -1) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }

            val theString = writer.toString()
            writer.close()
            return theString
        }
        finally { try { `is`.close() } catch (e: Exception) {} }
    }


    /**
     * Only a 5000 ms connect timeout is set, so reads use the URLConnection default. A null or
     * malformed URL returns null.
     */
    @JvmStatic
    fun openStream(urlString: String?): InputStream? {
        return try {
            val url = URL(urlString)
            val connection = url.openConnection()
            connection.connectTimeout = 5000
            connection.getInputStream()
        } catch (e: Exception) {
            e.message
            null
        }
    }

    /**
     * Request headers come from the map, and the same map then receives the response headers.
     */
    @JvmStatic
    fun getText(url: String?, headers: HashMap<String?, String?>?): String? {
        val reqBuilder = Request.Builder()
        reqBuilder.url(url as String)
        reqBuilder.method("GET", null)

        if (headers != null) {
            for (key in headers.keys) {
                if (headers[key] != null) {
                    reqBuilder.addHeader(key as String, headers[key] as String)
                }
            }
        }
        val request = reqBuilder.build()

        try {
            if (getClient == null) {
                val builder = OkHttpClient().newBuilder()
                val value = 3L
                val unit = TimeUnit.SECONDS
                builder.connectTimeout(value, unit)
                builder.writeTimeout(5L, unit)
                builder.readTimeout(5L, unit)
                getClient = builder.build()
            }
            val response = getClient!!.newCall(request).execute()

            // Response headers are copied back into the caller's map
            if (headers != null) {
                for (h in response.headers) {
                    // Keyed by name, so a repeated response header keeps its last value and
                    // replaces any request header with the same name.
                    headers[h.first] = h.second
                }

                // The status reason phrase is stored only when neither the caller nor the response
                // already supplied a "Message" entry.
                if (!headers.containsKey("Message")) {
                    headers["Message"] = response.message
                }
            }
            return response.body!!.string()
        }
        catch (e: Exception) { e.printStackTrace() }
        return null
    }
}
