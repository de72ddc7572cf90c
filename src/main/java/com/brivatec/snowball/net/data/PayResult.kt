package com.brivatec.snowball.net.data

/**
 * The map a pay SDK returns: resultStatus ("9000" paid, "6001" cancelled, ...), result, memo.
 */
class PayResult(rawResult: Map<String, String>?) {
    var resultStatus: String? = rawResult?.get("resultStatus")
    var result: String? = rawResult?.get("result")
    var memo: String? = rawResult?.get("memo")

    override fun toString() = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
