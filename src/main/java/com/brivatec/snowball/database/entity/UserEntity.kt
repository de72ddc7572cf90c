/*
 * Room row holding one account's profile, with every column nullable so an object can carry only
 * some fields. compaireAndSetData merges such a partial object into a held one: fields present on
 * the argument overwrite, absent ones keep the held values, and the same instance comes back,
 * ready to be saved.
 */
package com.brivatec.snowball.database.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * The signed-in user, one row per account. Columns and their order follow dao/UserInfoDao_Impl.
 */
@Entity
data class UserEntity(
    @PrimaryKey(autoGenerate = true) var id: Int? = null,
    var birthday: String? = null,
    var exitClubTime: String? = null,
    var headImage: String? = null,
    var city: String? = null,
    var haunt: String? = null,
    var signature: String? = null,
    var bestFlag: String? = null,
    var clubId: String? = null,
    var accountId: String? = null,
    var province: String? = null,
    var cardId: String? = null,
    var nickName: String? = null,
    var verify: String? = null,
    var cardType: String? = null,
    var exp: String? = null,
    var mileage: String? = null,
    var createTime: String? = null,
    var infoId: String? = null,
    var level: String? = null,
    var sex: String? = null,
    var label: String? = null,
    var realName: String? = null,
    var phone: String? = null,
    var updateTime: String? = null,
    var age: String? = null,
    var hobby: String? = null,
    var token: String? = null,
    var imSig: String? = null,
    var regFlag: Int? = null,
    var email: String? = null,
    var videoFlag: Int? = null,
    var snowAge: Double? = null,
    var certificateUrl: String? = null,
    var teachingDuration: String? = null,
    var appointmentPrice: Double? = null,
    var spareCertificateUrl: String? = null,
    var permanentSite: String? = null,
    var teachingLabel: String? = null,
    var cardPositive: String? = null,
    var coachName: String? = null,
    var languages: String? = null,
    var careerExperience: String? = null,
    var cardOtherSide: String? = null,
    var permanentSiteId: String? = null,
    var winningExperience: String? = null,
    var spare1: String? = null,
    var spare2: String? = null,
    var spare3: String? = null,
    var spare4: String? = null,
    var spare5: String? = null,
    var coachLv: String? = null,
    var grade: Double? = null,
    var count: Int? = null,
    var isBoss: Int? = null
) {
    /** Push registration id; not stored. */
    @Ignore
    var registrationId: String? = null

    /**
     * Copies every field that is set on [other] onto this user and returns this user.
     */
    fun compaireAndSetData(other: UserEntity): UserEntity {
        // The id is merged too, so a non-null id on other changes which row a later update or
        // insert of this object targets.
        other.id?.let { id = it }
        // Each line copies only a non-null value: other.city = null keeps this.city, so no field
        // can be cleared back to null through this method.
        other.birthday?.let { birthday = it }
        other.exitClubTime?.let { exitClubTime = it }
        other.headImage?.let { headImage = it }
        other.city?.let { city = it }
        other.haunt?.let { haunt = it }
        other.signature?.let { signature = it }
        other.bestFlag?.let { bestFlag = it }
        other.clubId?.let { clubId = it }
        other.accountId?.let { accountId = it }
        other.province?.let { province = it }
        other.cardId?.let { cardId = it }
        other.nickName?.let { nickName = it }
        other.verify?.let { verify = it }
        other.cardType?.let { cardType = it }
        other.exp?.let { exp = it }
        other.mileage?.let { mileage = it }
        other.createTime?.let { createTime = it }
        other.infoId?.let { infoId = it }
        other.level?.let { level = it }
        other.sex?.let { sex = it }
        other.label?.let { label = it }
        other.realName?.let { realName = it }
        other.phone?.let { phone = it }
        other.updateTime?.let { updateTime = it }
        other.age?.let { age = it }
        other.hobby?.let { hobby = it }
        // token and imSig follow the same rule: an object lacking them keeps the values already
        // held.
        other.token?.let { token = it }
        other.imSig?.let { imSig = it }
        // Numeric fields are boxed (Int?, Double?) so absence is null rather than 0; a 0 on other
        // is copied like any other value.
        other.regFlag?.let { regFlag = it }
        other.email?.let { email = it }
        other.videoFlag?.let { videoFlag = it }
        other.snowAge?.let { snowAge = it }
        other.certificateUrl?.let { certificateUrl = it }
        other.teachingDuration?.let { teachingDuration = it }
        other.appointmentPrice?.let { appointmentPrice = it }
        other.spareCertificateUrl?.let { spareCertificateUrl = it }
        other.permanentSite?.let { permanentSite = it }
        other.teachingLabel?.let { teachingLabel = it }
        other.cardPositive?.let { cardPositive = it }
        other.coachName?.let { coachName = it }
        other.languages?.let { languages = it }
        other.careerExperience?.let { careerExperience = it }
        other.cardOtherSide?.let { cardOtherSide = it }
        other.permanentSiteId?.let { permanentSiteId = it }
        other.winningExperience?.let { winningExperience = it }
        other.spare1?.let { spare1 = it }
        other.spare2?.let { spare2 = it }
        other.spare3?.let { spare3 = it }
        other.spare4?.let { spare4 = it }
        other.spare5?.let { spare5 = it }
        other.coachLv?.let { coachLv = it }
        other.grade?.let { grade = it }
        other.count?.let { count = it }
        // isBoss, like regFlag and videoFlag, is stored as INTEGER, so a merged 0 is written and
        // read back as 0, not null.
        other.isBoss?.let { isBoss = it }
        // registrationId is declared in the class body, so it is outside Room's columns and
        // outside the data class's equals, hashCode, copy and toString; this line is what carries
        // it across a merge.
        other.registrationId?.let { registrationId = it }
        // Returns the receiver, changed in place; other is left as it was.
        return this
    }
}
