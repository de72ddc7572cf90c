/*
 * Models a response whose payload groups equipment entries into eight lists, each reusing
 * EquipSelfResult.EquipSelfData as its entry type.
 */
package com.brivatec.snowball.net.data

/**
 * data defaults to an empty Data, but its type still admits null.
 */
data class EquipAllResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data? = Data()
) {
    /**
     * Each list is nullable yet defaults to an empty list, so callers must still handle an
     * explicit null.
     */
    data class Data(
        val helmetList: List<EquipSelfResult.EquipSelfData>? = emptyList(),
        val glassesList: List<EquipSelfResult.EquipSelfData>? = emptyList(),
        val snowSuitList: List<EquipSelfResult.EquipSelfData>? = emptyList(),
        val skiList: List<EquipSelfResult.EquipSelfData>? = emptyList(),
        val snowTrousersList: List<EquipSelfResult.EquipSelfData>? = emptyList(),
        val fixatorList: List<EquipSelfResult.EquipSelfData>? = emptyList(),
        val snowShoesList: List<EquipSelfResult.EquipSelfData>? = emptyList(),
        val stickList: List<EquipSelfResult.EquipSelfData>? = emptyList(),
    )
}
