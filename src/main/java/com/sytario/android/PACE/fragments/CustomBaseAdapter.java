/*
 * Supplies rows for a list of bookmarked questions, building each row's content in code. The
 * constructor sets the question area to 85 percent of the given width. getView reuses or inflates
 * a bookmark_row view, clears its two containers, and fills them with either question text or a
 * question image, followed by subject and date labels. A null list entry hides the row's parts
 * instead, and each row's delete icon hands its click to a new BookmarkEndlessPagination.
 */
package com.sytario.android.PACE.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.PACE.loader.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Custom adapter of Bookmarks data
 */
public class CustomBaseAdapter extends ArrayAdapter<QuestionDetailPOJO>{
	
	LayoutInflater mInflater;
	Context mContext;
	/**
	 * getView reassigns width to image sizes, so after an image row it no longer holds the
	 * constructor's value; width_layout is computed once and is unaffected.
	 */
	int width,width_layout;
	List<QuestionDetailPOJO> listBookMark;
	private LayoutInflater layoutInflater;
	int height;

	public CustomBaseAdapter(List<QuestionDetailPOJO> listBookMark,Context context,int width) {
		super(context,0,listBookMark);
		this.listBookMark=listBookMark;
		this.mContext=context;
		this.width=width;
		// Integer math: a width of 720 gives 720 * 85 / 100 = 612 pixels for the question area.
		this.width_layout=width * 85 / 100;
	
		mInflater=(LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 * OnScroll of the listview, this method is called.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		// convertView is a recycled row offered by the list; a new row is inflated only when none
		// is given, without attaching it to the parent.
		if (convertView == null) 
		{
			view= LayoutInflater.from(mContext).inflate(R.layout.bookmark_row, null, false);
			Log.i("NULL",position+"");
		}
		else
		{
			view= convertView;
			Log.i("NOTnull",position+"");
		}

		final RelativeLayout  questionContent=(RelativeLayout)view.findViewById(R.id.questionView);
		RelativeLayout subjectDateContent=(RelativeLayout)view.findViewById(R.id.sujectDateView);
		final ImageView deleteButton=(ImageView)view.findViewById(R.id.buttonDelete);
		
		
		
		// -2 is WRAP_CONTENT, so the question area is width_layout wide and as tall as its
		// content.
		RelativeLayout.LayoutParams paramsL = new RelativeLayout.LayoutParams(
				width_layout, -2);
		questionContent.setLayoutParams(paramsL);
		
		// The tag carries the row position on the icon itself, so the shared click handler can
		// tell which row was pressed from the view alone.
		deleteButton.setTag(position);
		
		// A recycled row still holds the children added for its previous position; clearing both
		// containers keeps old question and label views from stacking under the new ones.
		questionContent.removeAllViews();
		subjectDateContent.removeAllViews();
		// The loop body runs exactly once, for i = 0.
		for(int i=0;i<1;i++)
		{
			// Getting values
			if(listBookMark.get(position)!=null)
			{
					// A recycled row may have been hidden by a null entry, so visibility is
					// restored on every bind.
					questionContent.setVisibility(View.VISIBLE);
					subjectDateContent.setVisibility(View.VISIBLE);
					deleteButton.setVisibility(View.VISIBLE);
					// Any type other than "text", ignoring case, is treated as an image whose URL
					// is the question name; a null type throws here.
					if(listBookMark.get(position).getQues_type().equalsIgnoreCase("text"))
					{
						TextView tv= new TextView(mContext);
						RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						params11.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						params11.setMargins(0, 0, 0, 20);
						
						tv.setLayoutParams(params11);		
						tv.setTextSize(14);
						tv.setTextColor(Color.GRAY);
						tv.setText("Question : "+listBookMark.get(position).getQues_name());

						// Adding textview to a layout.
						questionContent.addView(tv);
						
					}
					else 
					{
						String url=listBookMark.get(position).getQues_name();
						ImageView quesImageView = new ImageView(mContext);
						// Both stored dimensions must be present and must parse as integers, or
						// parseInt throws; they are used directly as pixel sizes.
						if(listBookMark.get(position).getImg_width()!=null && listBookMark.get(position).getImg_height()!=null)
				        {
				            width=Integer.parseInt(listBookMark.get(position).getImg_width());
				            height=Integer.parseInt(listBookMark.get(position).getImg_height());
				        }
				        else{
				        	// Setting default width&height if img ht &width is not available
				            width=LayoutParams.MATCH_PARENT;
				            height=LayoutParams.WRAP_CONTENT;
				        }
				        
				        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				               width, height);
				        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				        layoutParams.setMargins(0, 25, 0, 20);
				        quesImageView.setLayoutParams(layoutParams);
				        									
						//Use Picasso download lib
						Picasso.with(mContext)
						.load(url)
						.into(quesImageView);
						// Using Image Loader Class For Retaining Image and reloading at the time of reloading the view. 
				        ImageLoader loader=new ImageLoader(mContext);						
						// The loader gets the URL with one of two fixed prefixes removed and
						// trimmed. The longer prefix is checked first, because removing only the
						// shorter one would leave a folder segment in the name.
						loader.DecodeAndDisplayImage(url.contains("http://quizhost.example/testengine/images/questions/iitianspace/")?url.replace("http://quizhost.example/testengine/images/questions/iitianspace/", "").trim():url.replace("http://quizhost.example/testengine/images/questions/", "").trim(), quesImageView, listBookMark.get(position).getTest_id(), false);	
				        
				        // Adding to a layout.
						questionContent.addView(quesImageView);

					}

					// create text view
					TextView tv = new TextView(mContext);
					// set its layout params
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.setMargins(0, 35, 0, 50);
					// set layout params
					tv.setLayoutParams(params);
					// set the font size
					
					tv.setTextSize(12);
					tv.setText("Subject : "+listBookMark.get(position).getSubject());

					// Adding textview to a layout.
					subjectDateContent.addView(tv);
					
					// create text view
					TextView tv2= new TextView(mContext);
					// set its layout params
					RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params1.setMargins(0, 70, 0, 20); 
					// set layout params
					tv2.setLayoutParams(params1);
					// set the font size
					tv2.setTextSize(12);
					// set text
					tv2.setText("Date : "+listBookMark.get(position).getBookmark_date());

					// Adding textview to a layout.
					subjectDateContent.addView(tv2);
			}
			else
			{
				// A null entry collapses the row by hiding all three parts; they stay hidden until
				// a later non-null bind makes them visible again.
				Log.i("hi", "list is null");
				questionContent.setVisibility(View.GONE);
				subjectDateContent.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
				
			}
		}
		
		// Delete icon click Listener
		deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh BookmarkEndlessPagination is created for each click and receives only
				// the clicked view, whose tag holds the row position.
				BookmarkEndlessPagination b= new BookmarkEndlessPagination();
				b.onDeleteButtonClick(v);
			}
		});
		return view;
	}

}
