package com.brivatec.snowball.ui.zsearch

import android.widget.EditText
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.project.snowballs.snowballs.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The words searched for come back as the search page's hot tags, per search kind. */
@RunWith(RobolectricTestRunner::class)
class HotWordJobTest {

    // A ski-site search word is offered as a hot tag the next time the ski-site search opens.
    @Test
    fun snowSearchWordBecomesAHotTag() {
        signIn("4802", "13900004802", "热词小李")
        SearchActivity.SEARCH_TYPE = SearchActivity.SEARCH_SNOW
        val first = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        first.findViewById<EditText>(R.id.edtContent).setText("南山")
        first.shown("南山滑雪场")
        Robolectric.buildActivity(SearchActivity::class.java).setup().get().shown("南山")
    }
}
