package com.lanlator.banana.page.installed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlator.banana.R
import com.lanlator.base.view.BindListAdapter

/** Lists the apps installed on the device, by label and version. */
class AppInstalledFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pm = requireContext().packageManager
        val apps = pm.getInstalledPackages(0).map { "${it.applicationInfo?.loadLabel(pm) ?: it.packageName}  ${it.versionName.orEmpty()}" }
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : BindListAdapter<String>(R.layout.item_text) {
                override fun bind(view: View, item: String, position: Int) {
                    (view as TextView).text = item
                }
            }.apply { submitList(apps.sorted()) }
        }
    }
}
