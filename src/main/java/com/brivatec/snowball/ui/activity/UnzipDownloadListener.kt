/*
 * Extracts the named zip into its own parent directory through ZipUtil.unZipFile, passing true as
 * the last argument.
 */
package com.brivatec.snowball.ui.activity

import com.brivatec.snowball.utils.zip.ZipUtil
import java.io.File

object UnzipDownloadListener : ZipUtil.IDownloadListener {
    override fun onCall(fileName: String?) {
        val file = File(fileName)
        ZipUtil.unZipFile(file, File(fileName).parentFile.absolutePath, true)
    }
}
