package com.brivatec.snowball.ui.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.project.snowballs.snowballs.R
import org.json.JSONArray

/**
 * City list read from assets/province.json under a title bar with a way back; a tapped city goes back to the caller as the "city" extra.
 */
class CityPickerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cities = arrayListOf<String>()
        val provinces = JSONArray(assets.open("province.json").bufferedReader().use { it.readText() })
        for (i in 0 until provinces.length()) {
            val cityList = provinces.getJSONObject(i).optJSONArray("cityList") ?: continue
            for (j in 0 until cityList.length()) {
                cities.add(cityList.getJSONObject(j).getString("name"))
            }
        }
        setContentView(R.layout.activity_city_picker)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        val listView = findViewById<ListView>(R.id.listView)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, cities)
        listView.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra("city", cities[position]))
            finish()
        }
    }
}
