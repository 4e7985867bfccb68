/*
 * Adapts a list of SpinnerData for a spinner. Each item's key is its text in both the closed view
 * and the drop-down, the first row is drawn gray and the rest black.
 */
package app.list

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.model.SpinnerData
import jp.co.cydebex.members.R

class SpinnerItemAdapter(context: Context, listItems: ArrayList<SpinnerData>) :
    ArrayAdapter<SpinnerData>(context, R.layout.custom_spinner_item, listItems) {
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        val tx = view as TextView
        // Color is set for every position because views are recycled. Without this, a reused view
        // from the first row would keep its gray text.
        tx.setTextColor(if (position == 0) Color.GRAY else Color.BLACK)
        val spinnerData = getItem(position)
        tx.text = spinnerData!!.key
        return tx
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val tx = view as TextView
        tx.setTextColor(if (position == 0) Color.GRAY else Color.BLACK)
        val spinnerData = getItem(position)
        tx.text = spinnerData!!.key
        return tx
    }

}
