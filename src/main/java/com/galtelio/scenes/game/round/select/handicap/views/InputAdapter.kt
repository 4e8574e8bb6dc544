/*
 * Shows keypad inputs as TextView keys in a RecyclerView. submit replaces the whole list and
 * redraws it. onBindViewHolder writes each input's symbol and sets a click that passes that same
 * input to the onKey callback given at construction.
 */
package com.galtelio.scenes.game.round.select.handicap.views

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrotor.R

/** The handicap keypad's keys, in a grid; a tap enters the key. */
internal class InputAdapter(private val onKey: (HandicapInputView.Input) -> Unit) : RecyclerView.Adapter<InputAdapter.Holder>() {
    data class InputItem(val input: HandicapInputView.Input)

    class Holder(val key: TextView) : RecyclerView.ViewHolder(key)

    private var items: List<InputItem> = emptyList()

    fun submit(items: List<InputItem>) {
        this.items = items
        /**
         * Every row is rebound with no diffing, so a submit runs no per-item animations.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The cast requires galtelio_keypad_key's root view to be a TextView; any other root throws
     * ClassCastException when the first row is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.galtelio_keypad_key, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val input = items[position].input
        holder.key.text = input.symbol
        holder.key.setOnClickListener { onKey(input) }
    }
}
