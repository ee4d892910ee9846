package com.lanlator.banana

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.arialyy.aria.core.Aria
import com.lanlator.banana.page.appdetail.AdManager
import com.lanlator.banana.page.appdetail.AppDetailFragment
import com.lanlator.banana.page.search.SearchFragment

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
        Aria.init(this)
    }

    companion object {
        /** The application context that ToastUtil and ResourceHelper use. */
        lateinit var context: Context
    }
}

/** Hosts the navigation graph and hands the one AdManager to each page before its initView. */
class MainActivity : AppCompatActivity() {
    val adManager = AdManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                when (f) {
                    is SearchFragment -> f.adManager = adManager
                    is AppDetailFragment -> f.adManager = adManager
                }
            }
        }, true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
