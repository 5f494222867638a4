/*
 * Names the web service actions as enum constants; the action string sent is the constant's exact
 * spelling, case included, so GetResultUrl starts with a capital.
 */
package com.sytario.android.PACE.services;

public class AppConstants {

	/**
	 * Actions of the web service: each constant's name is the action name.
	 */
	public enum METHOD_LIST {
		GetResultUrl,
		getBuyTestPkgDetail,
		getGCMUserRegisteredMethods,
		getInstructionPage,
		getPartnerPackageDetail,
		getPartnerPackageLists,
		getPartnerPkgContentDetail,
		getPartnerPkgCoursesDurationDetail,
		getPartnerPkgCoursesSubjectDetail,
		getQuestionListFromGivenTestId,
		getResultChapterWise,
		getResultDifficultyLevelWise,
		getResultNegativeMarkingWise,
		getResultOverallSummary,
		getResultQuestionsWise,
		getResultScoringScheme,
		getResultSectionWise,
		getStudentBuyTestPkgDetail,
		getStudentRegisteredFromInstituteApp,
		getStudentTestDetail,
		getStudentTestList,
		getTestListInPackage,
		markQuestion,
		moveToNextQuestionFromCurrent,
		resetQuestion,
		submitTest,
		updateAnswer,
		updateTimer;

		/**
		 * Returns name(), so renaming or re-casing a constant changes the action the server
		 * receives.
		 */
		public String getMethodName() {
			return name();
		}
	}
}
