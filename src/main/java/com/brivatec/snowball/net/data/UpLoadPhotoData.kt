/*
 * Photo upload response wrapping the stored object's bucket name, key and URL; no defaults.
 */
package com.brivatec.snowball.net.data

data class UpLoadPhotoData(
        var code: Int,
        var message: String,
        var data: UpLoadPhotoBean) {

    class UpLoadPhotoBean(var bucketName: String,
                      var key: String,
                      var url: String)

}
