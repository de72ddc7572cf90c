/*
 * Rebuilds the global map path from numbered segment files that sit beside the stored file_name.
 * Each segment's text is joined into one JSON object of the form {"list":[...]}, parsed with Gson,
 * and its points replace SnowApp.pathList. Missing or empty segments are skipped, and if none had
 * content the current path stays as it is.
 */
package com.brivatec.snowball.ui.activity

import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.location.data.BroadData
import com.brivatec.snowball.net.data.ResetPathListData
import com.tencent.mmkv.MMKV
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader

class ResetPathTask(private val data: BroadData) : Runnable {
    override fun run() {
        // Joins the saved track segment files into one JSON list and reloads the path from it
        val sb = StringBuilder()
        // The range is inclusive, so timesNum 2 reads segments 0, 1 and 2.
        for (i in 0..data.timesNum) {
            // The base is the text before the first '#' in the stored name, so a stored
            // "a/trk#3.txt" gives "a/trk#1.txt" when i is 1.
            val baseName = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                .decodeString("file_name", "").split("#")[0]
            val segmentPath = "$baseName#$i.txt"
            val useFile = File(segmentPath)
            // Missing, non-regular or zero-length segments are skipped, so gaps in the numbering
            // are tolerated.
            if (!useFile.isFile || !useFile.exists() || !(useFile.length() > 0)) {
                continue
            }
            // The first file read opens the list and it is closed after the loop; the rest are comma-joined.
            if (sb.isEmpty()) sb.append("{\"list\":[")
            else sb.append(",")
            val instream: InputStream = FileInputStream(useFile)
            val inputStreamReader = InputStreamReader(instream)
            val bufferedReader = BufferedReader(inputStreamReader)
            // use closes the reader, and with it the stream beneath, even if reading throws.
            bufferedReader.use {
                var line: String? = bufferedReader.readLine()
                while (line != null) {
                    // Lines are appended with no separator, so each segment's text is joined back
                    // onto one line.
                    sb.append(line)
                    line = bufferedReader.readLine()
                }
            }
        }
        // Only when at least one segment contributed is the list closed and parsed.
        if (sb.isNotEmpty()) {
            sb.append("]}")
            try {
                val pathList = Gson().fromJson(sb.toString(), ResetPathListData::class.java)
                // The list is cleared only after Gson parsing succeeds, so malformed JSON keeps
                // the previous path.
                SnowApp.pathList.clear()
                pathList.list.forEach {
                    run {
                        if (it != null) {
                            // Index 1 is taken as latitude and index 0 as longitude, since LatLng
                            // takes latitude first.
                            SnowApp.pathList.add(LatLng(it[1].toDouble(), it[0].toDouble()))
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors are only printed here and are not rethrown.
                e.printStackTrace()
            }
        }
    }
}
