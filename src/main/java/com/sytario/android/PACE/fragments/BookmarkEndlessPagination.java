/*
 * Shows the user's bookmarked questions as a paged list, and on a tap opens a dialog that rebuilds
 * the question from the local database. onCreateView measures the screen and loads the bookmark
 * ids and their detail objects from a shared Datasource into static lists. onStart then installs
 * the first page and a scroll listener that requests further pages. Both static lists are read by
 * the same row position, so the click and delete handlers index them together, and removals must
 * hit both lists to keep them aligned.
 */
package com.sytario.android.PACE.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.EduwizardsContainer;
import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.PACE.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields such as datasource, footerView, PAGESIZE and loading, and the load and LoadNextPage
 * helpers, are used here without being declared here, so they come from AbstractListViewFragment.
 */
public class BookmarkEndlessPagination extends AbstractListViewFragment {


    /**
     * Question ids in row order; position p here must match position p in listBookMark. Being
     * static, the list is shared by every instance of this fragment.
     */
    static List<String> listQuesId;
    /**
     * Set to the hosting activity in onCreateView and later cast to Activity in
     * onDeleteButtonClick, so it must be assigned before any handler runs.
     */
    static Context mContext;
    ListView bookmark;
    /**
     * widthOutsize is the display width minus 15 pixels, for example 1080 becomes 1065. It is
     * passed to the Datasource and the row adapter; height is never assigned in this class.
     */
    static int height,widthOutsize;
    static List<QuestionDetailPOJO> listBookMark;
    /**
     * Sent as the frag_id extra so that the relaunched container opens on the bookmark screen.
     */
    private static final int MY_BOOKMARK_FRAGMENT = 10;
    ArrayAdapter<QuestionDetailPOJO> adapter;
    Point outSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext = getActivity();
        outSize = new Point();

        // getSize fills outSize in place with the display size in pixels.
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
        widthOutsize  = outSize.x -15;

        View view = inflater.inflate(R.layout.bookmark_list, container, false);
        bookmark = (ListView)view.findViewById(android.R.id.list);

        // Datasource is fetched through getInstance using the measured width. getData supplies the
        // ids and getDataPOJO supplies the detail objects, and the handlers below assume both hold
        // the same rows in the same order.
        datasource = Datasource.getInstance(mContext, widthOutsize);
        listQuesId = datasource.getData();
        listBookMark = datasource.getDataPOJO();

        // Inflated without a parent so that onStart can attach it to the list and detach it again.
        footerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer, null,false);

        // This listener only fires for selection changes, such as keyboard focus, and only logs
        // them; taps reach onListItemClick instead.
        bookmark.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Log.v("item clicked--->",position+"");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The adapter position is used directly as an index into listQuesId and listBookMark.
        onQueslayoutClick(v,position);
    }

    /**
     * Handles a row's delete button. The button's tag must hold its row position as an Integer, or
     * the cast fails.
     */
    public void onDeleteButtonClick(View v) {

        int position = (Integer)v.getTag();
        Log.v("TAG","delete button clicked of position"+position);
        String ques_id = listQuesId.get(position);

        DatabaseHandler db1 = new DatabaseHandler(mContext);
        db1.open();
        // The bookmark row is deleted by question id, and then both in-memory lists are trimmed at
        // the same position so they stay aligned.
        db1.deleteBookmarkDetail(ques_id);
        Log.d("DELETED FROM TABLE BOOKMARK", "DELETED FROM TABLE BOOKMARK");
        Log.d("hehehehhee", "ques_id = "+ques_id);

        // Removing by int index shifts later entries down; deleting position 2 of 5 makes the old
        // position 3 the new position 2.
        listBookMark.remove(position);
        listQuesId.remove(position);

        db1.close();

        // reopen the container on the bookmark fragment to show the updated list
        Intent i = new Intent(mContext, EduwizardsContainer.class);
        i.putExtra("frag_id", MY_BOOKMARK_FRAGMENT);
        // The new container is started first and then the current activity is finished, which
        // leaves a single copy on the back stack. This only works if mContext really is an
        // Activity.
        mContext.startActivity(i);
        ((Activity) mContext).finish();
    }

    private static void startAct()
    {
    }

    /**
     * Reads the question type for the row's id and builds the dialog. The helper opened here is
     * closed only after the dialog code has returned.
     */
    public void onQueslayoutClick(View v,int position) {


        Log.v("TAG","question layout clicked of position"+position);
        String ques_id = listQuesId.get(position);

        Log.d("hehehehhee", "i = "+ques_id);

        DatabaseHandler db2 = new DatabaseHandler(mContext);
        db2.open();
        String type = db2.getQuestionType(ques_id);

        ShowDailogQuestionDetail(ques_id, type,position);
        db2.close();

    }

    /**
     * Builds and shows a dialog containing the question, its numbered options with the correct one
     * marked, and an explanation. Text and types come from a separately opened DatabaseHandler,
     * while image sizes and the test id come from listBookMark at the same position.
     */
    private void ShowDailogQuestionDetail(String ques_id, final String type,int position) {
        System.err.println(ques_id);
        DatabaseHandler db2 = new DatabaseHandler(mContext);
        db2.open();
        String opt1 = db2.getoptionName_1(ques_id);
        String opt2 = db2.getoptionName_2(ques_id);
        String opt3 = db2.getoptionName_3(ques_id);
        String opt4 = db2.getoptionName_4(ques_id);
        String opt5 = db2.getoptionName_5(ques_id);

        // This second set of getters returns each option's kind, which later decides whether that
        // option is shown as text or as an image.
        String opt1_type = db2.getoptionName_11(ques_id);
        String opt2_type = db2.getoptionName_22(ques_id);
        String opt3_type = db2.getoptionName_33(ques_id);
        String opt4_type = db2.getoptionName_44(ques_id);
        String opt5_type = db2.getoptionName_55(ques_id);



        //Building the option lists; "~" separates all options in the first field ----------------------------------------

        List<String> optionsList = new ArrayList<String>();
        List<String> optionsList_type = new ArrayList<String>();

        // When option 1 contains "~", every option is packed into that one field, so "A~B~C" gives
        // three options and fields 2 to 4 are ignored. Otherwise exactly fields 1 to 4 are taken.
        if(opt1.contains("~"))
        {

            String[] opt = opt1.split("~");
            for (int i = 0;i<opt.length;i++)
                optionsList.add(opt[i]);

        }
        else
        {
            optionsList.add(opt1);
            optionsList.add(opt2);
            optionsList.add(opt3);
            optionsList.add(opt4);

        }



        // Types follow the same rule. optionsList_type.get(i) lines up with optionsList.get(i)
        // only if both first fields yield the same count.
        if(opt1_type.contains("~"))
        {

            String[] opt = opt1_type.split("~");
            for (int i = 0;i<opt.length;i++)
                optionsList_type.add(opt[i]);

        }
        else {
            optionsList_type.add(opt1_type);
            optionsList_type.add(opt2_type);
            optionsList_type.add(opt3_type);
            optionsList_type.add(opt4_type);

        }


        // A fifth option is appended in either layout when present; for example "A~B~C" plus a
        // fifth field gives four options.
        if (opt5 != null) {
            optionsList.add(opt5);
            optionsList_type.add(opt5_type);
        }


        // +++++++++++++++++++++ Array For DialogOption-------------------------------------------------------

        int sizeOption = optionsList.size();
        // Inflated without a parent because the AlertDialog takes the view through setView.
        LayoutInflater layoutInflater2 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater2.inflate(R.layout.question_wise_dialog_native, null);

        //Creating AlertDialog Box--------------------------------------------------------------
        final AlertDialog questionwiseDialog = new AlertDialog.Builder(mContext).setView(layout).setCancelable(true).create();
        // The dialog is shown before it is filled; every view below is added to the layout after
        // it is already on screen.
        questionwiseDialog.show();

        TextView close = (TextView) layout.findViewById(R.id.dialog_close);

        close.setTextColor(Color.RED);
        // The underline spans indices 0 to 5, which covers the whole "Close" label.
        SpannableString content = new SpannableString("Close");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        close.setText(content);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                questionwiseDialog.dismiss();
            }
        });


        final LinearLayout dialogQuesContentLayout = (LinearLayout) layout.findViewById(R.id.dialog_question_content_layout);

        final LinearLayout dialogExplainationContentLayout = (LinearLayout) layout.findViewById(R.id.dialog_explanation_layout);

        final TextView quesNumber = (TextView) layout.findViewById(R.id.dialog_quesnumber);
        final LinearLayout mDailogOptionContentLayout = (LinearLayout) layout.findViewById(R.id.dialog_question_options);
        // INVISIBLE rather than GONE, so the hidden number label still takes up its space.
        quesNumber.setVisibility(View.INVISIBLE);

        // For a text question this value is the question text. For an image question it is the
        // image location handed to ImageLoader.
        final String ques_url = db2.getQuestionName(ques_id);

        // The type is compared case-insensitively. A type that is neither "text" nor "image" adds
        // no question view.
        if (type.equalsIgnoreCase("text")) {
            TextView textView = new TextView(mContext);

            textView.setText(ques_url);
            textView.setTextColor(Color.BLACK);
            LinearLayout.LayoutParams lp_new = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp_new.setMargins(5, 5, 5, 10);
            textView.setLayoutParams(lp_new);
            dialogQuesContentLayout.addView(textView);
        }

        if (type.equalsIgnoreCase("image"))
        {
            final ImageView imageView = new ImageView(mContext);

            //-------------Setting ImageView the imageUrl Height and Width-----------------------------------------------------------------------------------------------------------------------
            String w = listBookMark.get(position).getImg_width();
            String h = listBookMark.get(position).getImg_height();

            int wid=0,hei=0;


            // Stored pixel sizes are used as they are when both exist; if either is missing, the
            // image falls back to full width and wrap height. A non-numeric string makes parseInt
            // throw.
            if (null != w && null != h) {
                wid = Integer.parseInt(w);
                hei = Integer.parseInt(h);
                LinearLayout.LayoutParams imageRLayparams = new LinearLayout.LayoutParams(wid, hei);
                imageRLayparams.setMargins(0,0,0,0);
                imageView.setLayoutParams(imageRLayparams);

            }
            else
            {
                LinearLayout.LayoutParams imageRLayparams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

                imageView.setLayoutParams(imageRLayparams);
            }


            ImageLoader mImageLoader = new ImageLoader(mContext);
            // The fixed prefix is stripped, so the loader receives only the rest of the location,
            // together with the question's test id.
            String removeString ="http://questions.example/images/questions/pool/";
            mImageLoader.DecodeAndDisplayImage(ques_url.replace(removeString, "").trim(),imageView, listBookMark.get(position).getTest_id(),false);
            dialogQuesContentLayout.addView(imageView);

        }

        //Creating DialogBox Textviews-------------------------------------------------------------------------------------------------
        LinearLayout dailog_single_option_layout[] = new LinearLayout[sizeOption];
        ImageView dialog_correctImgs[] = new ImageView[sizeOption];
        ImageView dialog_yourAnsImgs[] = new ImageView[sizeOption];
        TextView dialog_choiceNumTexts[] = new TextView[sizeOption];
        TextView mdialog_OptionTexts[] = new TextView[sizeOption];


        // Cleared first so that the option rows are the only children of this container.
        mDailogOptionContentLayout.removeAllViews();
        for (int i = 0; i < optionsList.size(); i++) {
            // Each row is horizontal: a correct-mark image, a number label, then the option text
            // or image. Weights of 1, 1 and 3 split the spare width between them.
            dailog_single_option_layout[i] = new LinearLayout(getActivity());
            LinearLayout.LayoutParams lp_new = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp_new.setMargins(0, 19, 0, 0);


            dailog_single_option_layout[i].setOrientation(LinearLayout.HORIZONTAL);
            dailog_single_option_layout[i].setGravity(Gravity.START);
            dailog_single_option_layout[i].setLayoutParams(lp_new);


            dialog_correctImgs[i] = new ImageView(getActivity());
            dialog_choiceNumTexts[i] = new TextView(getActivity());
            mdialog_OptionTexts[i] = new TextView(getActivity());
            dialog_yourAnsImgs[i] = new ImageView(getActivity());

            dialog_correctImgs[i].setImageResource(R.drawable.yesb);
            dialog_yourAnsImgs[i].setImageResource(R.drawable.your_answerimg);

            dailog_single_option_layout[i].removeAllViews();

            LinearLayout.LayoutParams opt_corectImg_lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (float) 1);
            dialog_correctImgs[i].setLayoutParams(opt_corectImg_lp);
            dailog_single_option_layout[i].addView(dialog_correctImgs[i]);

            LinearLayout.LayoutParams opt_choiceNumText_lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (float) 1);
            opt_choiceNumText_lp.setMargins(15, 5, 0, 0);
            dialog_choiceNumTexts[i].setLayoutParams(opt_choiceNumText_lp);
            // Labels are one-based, so index 0 shows "1.".
            int num = i + 1;
            dialog_choiceNumTexts[i].setTextColor(Color.BLACK);
            dialog_choiceNumTexts[i].setTextSize((float) 15);
            dialog_choiceNumTexts[i].setText("" + num + ".");
            dailog_single_option_layout[i].addView(dialog_choiceNumTexts[i]);

            LinearLayout.LayoutParams opt_text_lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (float) 3);
            mdialog_OptionTexts[i].setLayoutParams(opt_text_lp);
            mdialog_OptionTexts[i].setTextColor(Color.BLACK);
            mdialog_OptionTexts[i].setTextSize((float) 15);

            dialog_yourAnsImgs[i].setLayoutParams(opt_corectImg_lp);

            // Any type other than "text", compared case-insensitively, is loaded as an image.
            if (optionsList_type.get(i).equalsIgnoreCase("text")) {

                mdialog_OptionTexts[i].setText(optionsList.get(i));
                dailog_single_option_layout[i].addView(mdialog_OptionTexts[i]);

            } else {
                final ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (float) 3);
                imageView.setLayoutParams(lp);
                ImageLoader mImageLoader = new ImageLoader(mContext);
                String removeString ="http://questions.example/images/questions/pool/";
                mImageLoader.DecodeAndDisplayImage(optionsList.get(i).replace(removeString, "").trim(), imageView,listBookMark.get(position).getTest_id(),false);

                dailog_single_option_layout[i].addView(imageView);

            }

            mDailogOptionContentLayout.addView(dailog_single_option_layout[i]);
            // Each mark starts hidden, and only the index equal to the stored right option is
            // shown. The stored value is therefore zero-based: a stored 2 marks the row labelled
            // "3.".
            dialog_correctImgs[i].setVisibility(View.INVISIBLE);

            if (i == Integer.parseInt(db2.getRightOption(ques_id))) {
                dialog_correctImgs[i].setVisibility(View.VISIBLE);
            }
        }

        //-------------------------------------------------------------DEFINING A TEXTVIEW FOR EXPLAINATION---------------------------------------

        final String ans_exp = db2.getAnswerExplanation(ques_id);
        final String ans_exp_type = db2.getAnswerExplanationType(ques_id);
        // An explanation is shown only for the exact strings "text" or "image". This check is
        // case-sensitive, unlike the question type check.
        if (ans_exp_type != null)
        {
            if (ans_exp_type.equals("text"))
            {
                final TextView textView = new TextView(mContext);
                if(null!= ans_exp){
                    textView.setText(ans_exp.trim());
                    Log.v("TAG",ans_exp+"");
                }
                else
                {
                    textView.setText("");
                }
                textView.setTextColor(Color.BLACK);
                LinearLayout.LayoutParams lp_new = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp_new.setMargins(0, 0, 10, 0);
                textView.setLayoutParams(lp_new);
                dialogExplainationContentLayout.addView(textView);
            }

            else
            {
                Log.v("TAG","no ans axplanation type");
            }


            // This check runs separately from the text check above, so a "text" type also reaches
            // the log line in its else branch.
            if (ans_exp_type.equals("image"))
            {
                final ImageView imageView = new ImageView(mContext);

                //-------------Setting ImageView the imageUrl Height and Width-----------------------------------------------------------------------------------------------------------------------
                String w = listBookMark.get(position).getAnswer_explaination_img_width();
                String h = listBookMark.get(position).getAnswer_explaination_img_heigth();

                int wid=0,hei=0;

                if (null != w && null != h) {
                    // The explanation image is sized to three times the stored width and twice the
                    // stored height; for example, 100x50 becomes 300x100.
                    wid = Integer.parseInt(w)*3;
                    hei = Integer.parseInt(h)*2;
                    LinearLayout.LayoutParams imageRLayparams = new LinearLayout.LayoutParams(wid, hei);
                    imageRLayparams.setMargins(0,0,0,0);
                    imageView.setLayoutParams(imageRLayparams);

                }
                else
                {
                    LinearLayout.LayoutParams imageRLayparams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

                    imageView.setLayoutParams(imageRLayparams);
                }


                // With no explanation value, no image view is added and the explanation area stays
                // empty.
                if(null!=ans_exp) {

                    ImageLoader mImageLoader = new ImageLoader(mContext);
                    String removeString ="http://questions.example/images/questions/pool/";
                    mImageLoader.DecodeAndDisplayImage(ans_exp.replace(removeString, "").trim(),imageView,listBookMark.get(position).getTest_id(),false);

                    dialogExplainationContentLayout.addView(imageView);
                }

                else {
                    Log.v("TAG","no ans axplanation image available");
                }

            }
            else
            {
                Log.v("TAG","no ans axplanation type");
            }
        } else {
            Log.v("TAG","no ans axplanation type");
            Log.v("TAG","no ans axplanation type");
        }
        db2.close();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

        // On older Android, a ListView only wraps its adapter for footers if a footer exists when
        // the adapter is set. Adding a footer here and removing it right after setListAdapter lets
        // the scroll listener add the footer again later.
        getListView().addFooterView(footerView, null, false);
        // The first page covers rows 0 to PAGESIZE from the datasource; LoadNextPage fetches the
        // later pages.
        final CustomBaseAdapter adapter = new CustomBaseAdapter(datasource.getData(0, PAGESIZE),getActivity(),widthOutsize);
        setListAdapter(adapter);
        getListView().removeFooterView(footerView);
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // load decides from the visible window whether another page is due. The loading
                // flag is set before the task starts, and the footer stays attached while the task
                // runs.
                if (load(firstVisibleItem, visibleItemCount, totalItemCount)) {
                    loading = true;
                    getListView().addFooterView(footerView, null, false);
                    new LoadNextPage().execute("");
                }
            }
        });
        // Runs after the first page's adapter is in place, so the inherited display text reflects
        // the current list.
        updateDisplayingTextView();
    }

}
