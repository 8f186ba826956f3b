/*
 * Handles a click on one answer row by updating the selection kept in the AnswerAdapter passed in
 * as the listener. In single-select mode the earlier selected position is cleared first, then the
 * clicked one is selected. Each row that changes gets notifyItemChanged with a Boolean payload.
 * The adapter's OptionListener, if set, then receives the whole options list.
 */
package app.quiz;

import android.view.View;

public final class AnswerClickHandler implements View.OnClickListener {

    public final AnswerViewHolder answerView;
    public final AnswerViewHolder.AnswerListener listener;

    @Override
    public final void onClick(View view) {
        AnswerViewHolder holder = this.answerView;
        AnswerViewHolder.AnswerListener lis = this.listener;

        // A click on an option that is already selected is ignored, unless the row is a question
        // row.
        if ((!holder.option.isUserSelected() || holder.isQuestion)) {
            int position = holder.getAdapterPosition();
                // The listener is cast to AnswerAdapter, so passing any other AnswerListener makes
                // the click throw ClassCastException.
                AnswerAdapter adapter = (AnswerAdapter)lis;
                Boolean deselected = false;
                if (!(adapter.selectedPositions.isEmpty() ?true : false)) {

                    // Example: in single-select with {2} selected, a click on 4 deselects 2,
                    // removes it and notifies row 2, then the branch below selects 4 and adds it.
                    if(!adapter.multiSelect) {
                        // Takes the first element the set yields. In single-select mode this
                        // handler removes it before adding the clicked position, so only one
                        // position stays.
                        int previous = (Integer) adapter.selectedPositions.toArray()[0];
                        adapter.options.get(previous).setUserSelected(false);
                        adapter.selectedPositions.remove(previous);
                        adapter.notifyItemChanged(previous, deselected);
                    }
                }

                // Only in multi-select does a click on a position already in the set remove and
                // deselect it. Every other case marks the clicked option selected.
                if(adapter.selectedPositions.contains(position) && adapter.multiSelect) {
                    adapter.options.get(position).setUserSelected(false);
                    adapter.selectedPositions.remove(position);
                    adapter.notifyItemChanged(position, deselected);
                }
            else {
                    adapter.options.get(position).setUserSelected(true);
                    Boolean selected = true;
                    adapter.notifyItemChanged(position, selected);
                    adapter.selectedPositions.add(position);
                }

                AnswerAdapter.OptionListener optionListener = adapter.listener;
                // The listener is optional; with none set, the selection still changes and nothing
                // is reported.
                if (optionListener != null) {
                    optionListener.onOptionsSelected(adapter.options);
                }
            }
    }

    public AnswerClickHandler(AnswerViewHolder holder, AnswerViewHolder.AnswerListener listener) {
        this.answerView = holder;
        this.listener = listener;
    }
}
