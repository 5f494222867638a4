/*
 * Shares one list of per-question result maps across all callers. The setter stores the given
 * reference, and the getter returns it, or null before any set.
 */
package com.sytario.android.PACE.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionWiseResultPOJO {
	private static ArrayList<HashMap<String, String>> QUESTIONWISERESULTLIST;
	
	
	public static void setQestionWiseResultList(
			ArrayList<HashMap<String, String>> questionWiseResultList) {
		QUESTIONWISERESULTLIST = questionWiseResultList;
	}
	
	public static ArrayList<HashMap<String, String>> getQuestionWiseResultList(){
		return QUESTIONWISERESULTLIST;
	}
	
}
