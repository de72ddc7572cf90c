package com.brivatec.snowball.net.data

/**
 * @property code Int?
 * @property message String?
 * @property data CreateClub?
 */
data class CreateClubResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: CreateClub? = CreateClub()
) {
    /**
     * clubId is nullable yet defaults to empty, so callers must handle both.
     */
    data class CreateClub(
        val clubId: String? = ""
    )
}
