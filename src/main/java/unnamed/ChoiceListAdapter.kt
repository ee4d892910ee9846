package unnamed

import android.view.View
import android.widget.TextView
import com.lanlator.banana.R
import com.lanlator.base.view.BindListAdapter
import com.lanlator.base.view.choicelist.ChoiceModel

class ChoiceListAdapter : BindListAdapter<ChoiceModel>(R.layout.item_text) {
    /** Gets the id of the choice clicked. */
    @JvmField
    var onChoiceClick: (Int?) -> Unit = {}

    override fun bind(view: View, item: ChoiceModel, position: Int) {
        (view as TextView).text = item.name
        view.setOnClickListener(ClickHandler(3, this, item))
    }
}
