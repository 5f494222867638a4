/*
 * Loads all bookmarked questions from the local database into memory when getInstance builds an
 * instance, then serves them as whole lists or as pages. getInstance stores the context in a
 * static field before the private constructor runs, because the constructor opens a
 * DatabaseHandler with it. The constructor reads the bookmark cursor through fillingListBookmark,
 * then closes the cursor and the database. Each row becomes a QuestionDetailPOJO in data, and its
 * question id is appended to the static listQuesId, so both lists keep the cursor's row order and
 * share indexes.
 */
package com.sytario.android.PACE.fragments;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;

import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.activity.pojo.QuestionDetailPOJO;

import java.util.ArrayList;
import java.util.List;

public class Datasource {
	
	/**
	 * Holds the most recently built instance; getInstance overwrites it on every call.
	 */
	private static Datasource datasource=null;
    private List<QuestionDetailPOJO> data = null;
    /**
     * Static, so a new instance replaces the list that earlier callers of getData() received.
     */
    static List<String> listQuesId=null;
    static Context mContext;
    DatabaseHandler db;
    Cursor c;
    static final String QUES_ID = "question_id";
    // Column names read from the bookmark cursor
	private static final String KEY_SUBJECT_NAME ="subject_name";
	private static final String KEY_TEST_ID ="test_id";
	private static final String KEY_QUES_NAME ="ques_name";
    private static final String KEY_QUES_TYPE = "ques_type"; 
    private static final String KEY_QUES_IMG_HEIGTH ="ques_img_height" ;
    private static final String KEY_QUES_IMG_WIDTH ="ques_img_width";
	private static final String KEY_ANSWER_EXPLAINATION_TYPE ="ans_exp_type";
	private static final String KEY_ANSWER_EXPLAINATION_IMG_WIDTH="ans_exp_img_width";
	private static final String KEY_ANSWER_EXPLAINATION_IMG_HEIGHT="ans_exp_img_height";
	private static final String KEY_ANSWER_EXPLAINATION ="answer_explaination";
	private static final String KEY_OPT_1 = "opt_1";
	private static final String KEY_OPT_1_TYPE = "opt_1_type";
	private static final String KEY_OPT_2 = "opt_2";
	private static final String KEY_OPT_2_TYPE = "opt_2_type";
	private static final String KEY_OPT_3 = "opt_3";
	private static final String KEY_OPT_3_TYPE = "opt_3_type";
	private static final String KEY_OPT_4 = "OPt_4";
	private static final String KEY_OPT_4_TYPE ="opt_4_type" ;
	private static final String KEY_RIGHT_OPTION_NO = "right_opt";
	private static final String KEY_BOOKMARK_DATE = "bookmark_date";
	private static final String KEY_BOOKMARK_ID = "bookmark_id";
    int widthOutsize;
	/**
	 * Static and rewritten for each row, so after loading they hold only the values computed for
	 * the last row.
	 */
	static int width;
	static int height;
	
	/**
	 * Relies on mContext having been set by getInstance. The cursor is fully copied into the lists
	 * before it is closed, so nothing refers to it afterwards.
	 */
	private Datasource() {
		
		data = new ArrayList<QuestionDetailPOJO>();
		listQuesId=new ArrayList<String>();
		db = new DatabaseHandler(mContext);
		db.open();
		c = db.getBookmarkList();
		fillingListBookmark(c);
		c.close();
		db.close();
	}
	/**
	 * Builds and loads a fresh instance on each call, rereading the database every time.
	 */
	public static Datasource getInstance(Context con,int widthOutsize) {
		mContext = con;
		datasource = new Datasource();
		return datasource;
	}
	
	
	/**
	 * Walks exactly getCount rows: it moves to the first row up front and to the next row at the
	 * end of each pass. An empty cursor gives empty lists because the loop body never runs.
	 */
	private void fillingListBookmark(Cursor mCursor) {
		int rows = mCursor.getCount();
		if(mCursor.moveToFirst()){
			Log.v("hekkkooo","cursor not null");
		}
		for(int i=0;i<rows;i++){  
			
			QuestionDetailPOJO qdp = new QuestionDetailPOJO();

			String ques_type = mCursor.getString(mCursor.getColumnIndex(KEY_QUES_TYPE));
			qdp.setQues_type(ques_type);

			// get ques_id and put in pojo class
			String ques_id= mCursor.getString(mCursor
					.getColumnIndex(QUES_ID));
			listQuesId.add(ques_id);
			
			qdp.setQuestionId(ques_id);
			
			// get ques_name
			String ques_name = mCursor.getString(mCursor
					.getColumnIndex(KEY_QUES_NAME));
			qdp.setQues_name(ques_name);

			// get subject_name
			String  subject_name= mCursor.getString(mCursor
					.getColumnIndex(KEY_SUBJECT_NAME));
			qdp.setSubject(subject_name);
			// get opt_1
			String  opt_1= mCursor.getString(mCursor
					.getColumnIndex(KEY_OPT_1));
			qdp.setOpt_1(opt_1);

			// get opt_2
			String  opt_2= mCursor.getString(mCursor
					.getColumnIndex(KEY_OPT_2));
			qdp.setOpt_2(opt_2);
			// get opt_3
			String  opt_3= mCursor.getString(mCursor
					.getColumnIndex(KEY_OPT_3));
			qdp.setOpt_3(opt_3);
			// get opt_4
			String  opt_4= mCursor.getString(mCursor
					.getColumnIndex(KEY_OPT_4));
			qdp.setOpt_4(opt_4);
			
			// get opt_1_type
			String  opt_typ_11= mCursor.getString(mCursor
					.getColumnIndex(KEY_OPT_1_TYPE));
			qdp.setOpt_11(opt_typ_11);
			
			//get opt_type_2
			String  opt_typ_22= mCursor.getString(mCursor
					.getColumnIndex(KEY_OPT_2_TYPE));
			qdp.setOpt_22(opt_typ_22);
			//get opt_type_3
			String  opt_typ_33= mCursor.getString(mCursor
					.getColumnIndex(KEY_OPT_3_TYPE));
			qdp.setOpt_33(opt_typ_33);
			//get opt_type_4
			String  opt_typ_44= mCursor.getString(mCursor
					.getColumnIndex(KEY_OPT_4_TYPE));
			qdp.setOpt_44(opt_typ_44);
			
			// answer_explaination
			String ans_exp = mCursor.getString(mCursor
					.getColumnIndex(KEY_ANSWER_EXPLAINATION));
			qdp.setAnswer_explaination(ans_exp);
			
			// get answer_exp_type
			String ans_exp_type = mCursor.getString(mCursor
					.getColumnIndex(KEY_ANSWER_EXPLAINATION_TYPE));
			qdp.setAnswer_explaination_type(ans_exp_type);
			
			//get answer_exp_img_width
			String  ans_exp_width= mCursor.getString(mCursor
					.getColumnIndex(KEY_ANSWER_EXPLAINATION_IMG_WIDTH));
			qdp.setAnswer_explaination_img_width(ans_exp_width);
			
			//get answer_exp_img_heigth
			String  ans_exp_heigth= mCursor.getString(mCursor
					.getColumnIndex(KEY_ANSWER_EXPLAINATION_IMG_HEIGHT));
			qdp.setAnswer_explaination_img_heigth(ans_exp_heigth);
			
			String  ques_img_width= mCursor.getString(mCursor
					.getColumnIndex(KEY_QUES_IMG_WIDTH));
			qdp.setImg_width(ques_img_width);
			
			String  ques_img_heigth= mCursor.getString(mCursor
					.getColumnIndex(KEY_QUES_IMG_HEIGTH));
			qdp.setImg_height(ques_img_heigth);
			
			String bookmarkDate= mCursor.getString(mCursor
					.getColumnIndex(KEY_BOOKMARK_DATE));
			qdp.setBookmark_date(bookmarkDate);
			
			String correctOption= mCursor.getString(mCursor
					.getColumnIndex(KEY_RIGHT_OPTION_NO));
			qdp.setRight_opt(correctOption);
			
			String Test_id= mCursor.getString(mCursor
					.getColumnIndex(KEY_TEST_ID));
			qdp.setTest_id(Test_id);
			
			// When both sizes are present, height keeps the stored aspect ratio at the given width
			// using integer division. For example, width 600 with stored height 300 and stored
			// width 400 gives 600*300/400 = 450. A non-numeric size throws NumberFormatException,
			// and a stored width of 0 throws ArithmeticException.
			if(ques_img_width==null || ques_img_heigth ==null){
				
				width = LayoutParams.MATCH_PARENT;
				height = -2;
			}else{
				
				width=widthOutsize;
				height = (width*Integer.parseInt(ques_img_heigth))/(Integer.parseInt(ques_img_width));
	
			}
			
			data.add(qdp);	

			mCursor.moveToNext();	
		}
	}
	
	public int getSize() {
	    return data.size();
	 }
	/**
	 * Returns a new list holding one page, with end clamped to the size. Offset 20 and limit 10 on
	 * 25 items give items 20 to 24, and an offset equal to the size gives an empty page. A
	 * negative limit throws in the ArrayList constructor, and an offset past the size throws in
	 * subList.
	 */
	public List<QuestionDetailPOJO> getData(int offSet, int limit) {
        List<QuestionDetailPOJO> newList = new ArrayList<QuestionDetailPOJO>(limit);
        int end = offSet + limit;
        if (end > data.size())
            end = data.size();
        newList.addAll(data.subList(offSet, end));

        return newList;
    }
	/**
	 * Returns the shared static id list itself, not a copy.
	 */
	public List<String> getData(){
		return listQuesId;
	}
	/**
	 * Returns the internal list itself, so changes made by the caller show up in later pages and
	 * in getSize.
	 */
	public List<QuestionDetailPOJO> getDataPOJO(){
		return data;
	}
}
