/*
 * Carries the generic type ArrayList of TrajectoryRecordListResult.RecordData so Gson can
 * deserialize lists of that type.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import com.google.gson.reflect.TypeToken
import com.brivatec.snowball.net.data.TrajectoryRecordListResult

import java.util.ArrayList

internal class RecordListTypeToken :
    TypeToken<ArrayList<TrajectoryRecordListResult.RecordData>>()
