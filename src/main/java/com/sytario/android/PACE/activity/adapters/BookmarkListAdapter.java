/*
 * Builds one list row per bookmarked question in the wrapped list. Each row shows the question
 * either as gray text or as an image fetched through ImageLoader, followed by the subject and the
 * bookmark date. Recycled row views are reused and their containers emptied before refilling. The
 * question container is sized from the width passed to the constructor.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.PACE.loader.ImageLoader;

import java.util.List;

public class BookmarkListAdapter extends BaseAdapter 
{
	LayoutInflater mInflater;	
	List<QuestionDetailPOJO> listBookMark;
	Context mContext;
	int width_layout;
	int width;
	int height;
	/**
	 * The list is stored by reference, not copied, so later changes to it appear once the adapter
	 * is told to refresh. The question area is 90% of the given width using integer math, so 720
	 * gives 648 and 1001 gives 900.
	 */
	public BookmarkListAdapter(List<QuestionDetailPOJO> bookmarkList,Context context,int width1,int height1) {
			listBookMark = bookmarkList;
			mContext = context;
			width = width1;
			height = height1;
			width_layout = (width*90)/100;
			mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() 
	{
		// An empty list gives a count of zero, so getView is never called.
		return listBookMark.size();
	}
	@Override
	public Object getItem(int position) 
	{
		// Returns the position itself as a boxed Integer rather than the bookmark, so callers must
		// index the list themselves.
		return position;
	}
	@Override
	public long getItemId(int position) 
	{
		return position; 
	}
	
	  @Override
	     public View getView(final int position, View convertView, ViewGroup parent)
	     {
		  	View vi = null;
		  	// A layout is inflated only when Android offers no recycled row; a recycled row still
		  	// holds the children added for its earlier position.
		  	if(convertView == null)
			    {		    
				  vi = LayoutInflater.from(mContext).inflate(R.layout.bookmark_row, null, false);
			    	Log.i("NULL", position+"");
			    } 
			    else
			    {
			    vi = convertView; 
			    Log.i("NOTnull", position+"");
			    }
			  
			 
			  RelativeLayout questionContent = (RelativeLayout) vi.findViewById(R.id.questionView);
			 
			  RelativeLayout subjectDateContent = (RelativeLayout) vi.findViewById(R.id.sujectDateView);
			  
			  ImageView deleteButton = (ImageView) vi.findViewById(R.id.buttonDelete);
			  // Fixes the question area at the width computed in the constructor, with height
			  // following its content.
			  RelativeLayout.LayoutParams paramsL = new RelativeLayout.LayoutParams(width_layout, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			  questionContent.setLayoutParams(paramsL);
			  // Both views are tagged with the row position so a click handler can tell which
			  // bookmark was touched.
			  deleteButton.setTag(position);
			  questionContent.setTag(position);
			  // Without clearing, a recycled row would keep the previous question, subject and
			  // date, and new views would stack on top of them.
			  questionContent.removeAllViews();
			  subjectDateContent.removeAllViews();
				 for(int i = position ; i<=position;i++)
				  {
					 // The type match ignores case, so "Text" and "TEXT" also show as text; any
					 // other value treats the question name as an image address.
					 if(listBookMark.get(position).getQues_type().equalsIgnoreCase("text"))
					  {
					  TextView tv = new TextView(mContext);
					  RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(
							  android.view.ViewGroup.LayoutParams.MATCH_PARENT,
							  android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					  params11.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					  params11.setMargins(0, 0, 0, 20);
					  tv.setLayoutParams(params11);
					  tv.setTextSize(14);
					  tv.setTextColor(Color.GRAY);
					  tv.setText("Question : "+listBookMark.get(position).getQues_name());
					  questionContent.addView(tv);
					 }
					 else
					 {
					    String url = listBookMark.get(position).getQues_name();
					    ImageView quesImageView = new ImageView(mContext); 
					    // Both stored sizes must be present to be used, and each must be a decimal
					    // integer or parseInt throws; "300" and "200" give a 300 by 200 image.
					    // Otherwise the image spans the parent's width and wraps its height.
					    if(listBookMark.get(position).getImg_width()!=null && listBookMark.get(position).getImg_height()!=null)
					    {
					    	width = Integer.parseInt(listBookMark.get(position).getImg_width());
					        height = Integer.parseInt(listBookMark.get(position).getImg_height());
					    }
					    else
					    {
					        width = LayoutParams.MATCH_PARENT;
					        height = LayoutParams.WRAP_CONTENT;
					    }
		                LayoutParams layoutParams = new LayoutParams(width,height);
		                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		                layoutParams.setMargins(0, 25, 0, 20);
		                quesImageView.setLayoutParams(layoutParams);
		                ImageLoader loader = new ImageLoader(mContext);
		                // strip the server prefix so the loader gets only the image file name
		                String removeString = "http://quizhost.example/testengine/images/questions/";
		                // An address without the prefix passes through unchanged apart from
		                // trimming; the test id goes to the loader along with the target view.
		                loader.DecodeAndDisplayImage(url.replace(removeString,"").trim(), quesImageView, listBookMark.get(position).getTest_id(), false);
					    questionContent.addView(quesImageView);
					 }
		                // Subject and date are added for both question types.
		                TextView tv = new TextView(mContext);
						  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								  android.view.ViewGroup.LayoutParams.MATCH_PARENT,
								  android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
						  params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						  params.setMargins(0, 35, 0, 50);
						  tv.setLayoutParams(params);
						  tv.setTextSize(12);
						  tv.setText("Subject : "+listBookMark.get(position).getSubject());
						  subjectDateContent.addView(tv);
					  
					  
					  TextView tv2 = new TextView(mContext);
					  RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
							  android.view.ViewGroup.LayoutParams.MATCH_PARENT,
							  android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					  params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					  params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					  // The 70 top margin sits below the subject line, whose top margin is 35.
					  params1.setMargins(0, 70, 0, 20);
					  tv2.setLayoutParams(params1);
					  tv2.setTextSize(12);
					  tv2.setText("Date : "+listBookMark.get(position).getBookmark_date());
					  subjectDateContent.addView(tv2);

				  }
				 deleteButton.setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v) 
								{
										                  
								}
							});
				 
				 
				 questionContent.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View v) {
						
						}});
				return vi;	
	     }
}
