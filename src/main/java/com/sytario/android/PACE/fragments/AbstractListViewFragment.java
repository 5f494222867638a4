/*
 * Pages QuestionDetailPOJO items into a ListFragment. Scroll handling calls load() to decide
 * whether another page is due. LoadNextPage then fetches the next PAGESIZE items from datasource
 * in the background, appends them to the CustomBaseAdapter, removes the footer view and refreshes
 * the count text. The loading flag is shared by load() and the task, so no new page is requested
 * while one is pending.
 */
package com.sytario.android.PACE.fragments;

import android.os.AsyncTask;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.pojo.QuestionDetailPOJO;

import java.util.List;

public class AbstractListViewFragment extends ListFragment {

    protected TextView textViewDisplaying;
    protected View footerView;
    protected boolean loading = false;
    protected static final int PAGESIZE = 5;
    protected Datasource datasource;

    protected void updateDisplayingTextView() {

        textViewDisplaying = (TextView) getActivity().findViewById(R.id.displaying);
        String text = getString(R.string.display);
        // Fills the display string with the number of rows already in the adapter and the
        // datasource total, for example 10 and 23.
        text = String.format(text, getListAdapter().getCount(), datasource.getSize());
        textViewDisplaying.setText(text);
    }

    /**
     * return true if you need to load next page
     *
     * @return boolean
     */
    protected boolean load(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True only when the last visible row is the adapter's last row and its bottom edge lies
        // within the list height. For example, first 10, visible 5 and total 15 checks child index
        // 4.
        boolean lastItem = ((firstVisibleItem + visibleItemCount == totalItemCount) && (getListView().getChildAt(visibleItemCount-1)!=null) && (getListView().getChildAt(visibleItemCount-1).getBottom() <= getListView().getHeight()));
        boolean notFullScreen = getListAdapter().getCount() < datasource.getSize();

        //load only when the last row is fully visible, more rows remain and no page is loading
        return notFullScreen && lastItem && !loading;
    }

    // We manage for you the pagination
    protected class LoadNextPage extends AsyncTask<String, Void, String> {

        private List<QuestionDetailPOJO> newData = null;

        @Override
        protected String doInBackground(String... arg0) {
            Log.v("TAG", "doInBackground Task: ");
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.e("AbstractListActivity", e.getMessage());
            }

            Log.v("TAG", "getListAdapter().getCount() is : "+getListAdapter().getCount());
            // The adapter count is used as the offset, so with 10 rows loaded this asks for rows
            // 10 to 14.
            newData = datasource.getData(getListAdapter().getCount(), PAGESIZE);
            Log.v("TAG", "newData is : "+newData.size());
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            CustomBaseAdapter customArrayAdapter = (CustomBaseAdapter) getListAdapter();

            // Runs on the UI thread after doInBackground has filled newData.
            for (QuestionDetailPOJO value : newData) {
                customArrayAdapter.add(value);
            }

            customArrayAdapter.notifyDataSetChanged();
            getListView().removeFooterView(footerView);
            updateDisplayingTextView();
            // Clearing the flag lets load() return true again for the next page.
            loading = false;
        }
    }
}
