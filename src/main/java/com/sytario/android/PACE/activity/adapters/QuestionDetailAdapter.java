/*
 * Builds the numbered cells of a question grid from an array of question entries, colouring each
 * cell by the entry's status and its red flag. getView inflates a new cell layout for every
 * position and returns it, so the recycled view argument plays no part. The count and the items
 * come directly from the array given to the constructor, which is kept by reference.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.pojo.QuestionGridviewPOJO;

public class QuestionDetailAdapter extends BaseAdapter {

	private QuestionGridviewPOJO mList[];
	private LayoutInflater mInflater;
	public QuestionDetailAdapter (Context context, QuestionGridviewPOJO arr[]){
		mList = arr;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mList.length;
	}

	@Override
	public Object getItem(int position) {
		return mList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View paramView, ViewGroup arg2) {
		View inflater = null;
		TextView quesNo;
		inflater = mInflater.inflate(R.layout.question_content_item, null,false);
		quesNo = (TextView) inflater.findViewById(R.id.quesGridviewItem);

		// background depends on the question status; flagged questions are always red
		if(mList[position].getStatus() == 0){
			if(mList[position].getIsRed() == null || !mList[position].getIsRed()){
				quesNo.setBackgroundResource(R.drawable.green_small);
			}
			else{
				quesNo.setBackgroundResource(R.drawable.red_small);
			}
		}else if(mList[position].getStatus() == 1){
			if(mList[position].getIsRed() == null || !mList[position].getIsRed()){
				quesNo.setBackgroundResource(R.drawable.grea_small);
			}else{
				quesNo.setBackgroundResource(R.drawable.red_small);
			}
		}else if(mList[position].getStatus() == 2){
			if(mList[position].getIsRed() == null || !mList[position].getIsRed()){
				quesNo.setBackgroundResource(R.drawable.red_small);
			}else{
				quesNo.setBackgroundResource(R.drawable.red_small);
			}
		}
		else if(mList[position].getStatus() == 3){
			if(mList[position].getIsRed() == null || !mList[position].getIsRed()){
				quesNo.setBackgroundResource(R.drawable.white_small);
			}else{
				quesNo.setBackgroundResource(R.drawable.red_small);
			}
		}

		// Stored question numbers start at zero, so an entry whose getQuesNo() is 4 is shown as
		// "5"; the empty-string prefix turns the sum into text rather than a resource id.
		quesNo.setText(""+(mList[position].getQuesNo() + 1));
		return inflater;
	}

}
